package obvatia.rest.dtos.gateway;

import java.util.List;

import obvatia.dto.rest.LostAndFoundDTO;

/**
 * The items lost and found since a date, with the answer's code.
 */
public class LostAndFoundInfoResponseDTO extends GatewayResponseDTO {

	private List<LostAndFoundDTO> lostAndFoundItems;

	public LostAndFoundInfoResponseDTO(List<LostAndFoundDTO> lostAndFoundItems, String errorCode) {
		super(errorCode);
		this.lostAndFoundItems = lostAndFoundItems;
	}

	public List<LostAndFoundDTO> getLostAndFoundItems() {
		return lostAndFoundItems;
	}
}
