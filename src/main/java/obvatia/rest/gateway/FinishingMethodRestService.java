/*
 * Gateway service for finishing methods: it pages through them, looks one up by code, adds and
 * modifies one, and turns a code into its FINISHINGMETHOD_ID for other services such as the
 * product service. Add and modify first check the code with SizeRestService.validateCode under
 * FIN001. Add refuses a code that is already found (FIN002). Modify relies on the count of changed
 * rows, where zero means no method has the code (FIN003).
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.dal.rest.PDFinishingMethodRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.FinishingMethodTypeDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FinishingMethodRestService extends GenericService {

	@Autowired
	private PDFinishingMethodRest pdFinishingMethodRest;

	public PaginableList<FinishingMethodTypeDTO> getFinishingMethods(PaginationRequestParamDTO paginationRequestParam) throws Exception {
		return pdFinishingMethodRest.getFinishingMethods(paginationRequestParam);
	}

	public FinishingMethodTypeDTO getFinishingMethodByCode(String fmCode) throws Exception {
		// addFinishingMethod treats a non-null result from this lookup as a code already in use.
		return pdFinishingMethodRest.getFinishingMethodByCode(fmCode);
	}

	public GatewayResponseDTO addFinishingMethod(FinishingMethodTypeDTO request) throws Exception {
		SizeRestService.validateCode(request.getCode(), "FIN001");
		if (pdFinishingMethodRest.getFinishingMethodByCode(request.getCode()) != null)
			throw new RestPreconditionFailedException("FIN002");
		pdFinishingMethodRest.addFinishingMethod(request);
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO modifyFinishingMethod(FinishingMethodTypeDTO request) throws Exception {
		SizeRestService.validateCode(request.getCode(), "FIN001");
		// The update itself is the existence check. There is no separate lookup, and a count of
		// zero changed rows becomes FIN003.
		if (pdFinishingMethodRest.modifyFinishingMethod(request) == 0)
			throw new RestPreconditionFailedException("FIN003");
		return new GatewayResponseDTO("OK");
	}

	/**
	 * The FINISHINGMETHOD_ID of a finishing method code; FIN003 when there is none. The products
	 * use it too.
	 */
	public long getFinishingMethodID(String fmCode) throws RestPreconditionFailedException {
		try {
			// A ServerArchipelException from the lookup becomes FIN003, the same code
			// modifyFinishingMethod uses for an unknown method.
			return HelperService.getIDByCode("FINISHINGMETHOD", "CODE", "FINISHINGMETHOD_ID", fmCode);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("FIN003");
		}
	}
}
