/*
 * Serves the size endpoints for sizes, size types and the links between them; reads go straight to
 * PDSizeRest and writes are checked first. A write validates its key codes with validateCode,
 * which gives a 400. It then resolves codes to IDs through HelperService.getIDByCode, reading a
 * ServerArchipelException as "no such row" and turning it into a 412 with an SIZ code. Adds test
 * that the code is new, while modifies and deletes read a result of 0 from PDSizeRest as an
 * unknown row.
 */
package obvatia.rest.gateway;

import obvatia.bl.GenericService;
import obvatia.bl.HelperService;
import obvatia.dal.rest.PDSizeRest;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.GatewayResponseDTO;
import obvatia.rest.dtos.gateway.SizeDefinitionDTO;
import obvatia.rest.dtos.gateway.SizePerTypeDTO;
import obvatia.rest.dtos.gateway.SizePerTypeMinimalDTO;
import obvatia.rest.dtos.gateway.SizeTypeDTO;
import obvatia.rest.exception.gateway.RestBadRequestException;
import obvatia.rest.exception.gateway.RestPreconditionFailedException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SizeRestService extends GenericService {

	@Autowired
	private PDSizeRest pdSizeRest;

	public PaginableList<SizeDefinitionDTO> getSizes(PaginationRequestParamDTO paginationRequestParam) throws Exception {
		return pdSizeRest.getSizes(paginationRequestParam);
	}

	public SizeDefinitionDTO getSizebyCode(String sizeCode) throws Exception {
		return pdSizeRest.getSizebyCode(sizeCode);
	}

	public GatewayResponseDTO addSize(SizeDefinitionDTO request) throws Exception {
		validateCode(request.getCode(), "SIZ001");
		// The lookup by code doubles as the duplicate check: any non-null result means the code is
		// taken, so SIZ002 is thrown before anything is written.
		if (pdSizeRest.getSizebyCode(request.getCode()) != null)
			throw new RestPreconditionFailedException("SIZ002");
		pdSizeRest.addSize(request);
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO modifySize(SizeDefinitionDTO request) throws Exception {
		validateCode(request.getCode(), "SIZ001");
		// There is no separate existence check: 0 updated rows is read as no size with that code,
		// giving SIZ003.
		if (pdSizeRest.modifySize(request) == 0)
			throw new RestPreconditionFailedException("SIZ003");
		return new GatewayResponseDTO("OK");
	}

	public PaginableList<SizeTypeDTO> getSizeTypes(PaginationRequestParamDTO paginationRequestParam) throws Exception {
		return pdSizeRest.getSizeTypes(paginationRequestParam);
	}

	public SizeTypeDTO getSizeTypebyCode(String sizeTypeCode) throws Exception {
		return pdSizeRest.getSizeTypebyCode(sizeTypeCode);
	}

	public GatewayResponseDTO addSizeType(SizeTypeDTO request) throws Exception {
		validateCode(request.getCode(), "SIZ004");
		if (pdSizeRest.getSizeTypebyCode(request.getCode()) != null)
			throw new RestPreconditionFailedException("SIZ005");
		pdSizeRest.addSizeType(request);
		return new GatewayResponseDTO("OK");
	}

	public GatewayResponseDTO modifySizeType(SizeTypeDTO request) throws Exception {
		validateCode(request.getCode(), "SIZ004");
		// Same pattern for types: 0 updated rows means the type code is unknown (SIZ006).
		if (pdSizeRest.modifySizeType(request) == 0)
			throw new RestPreconditionFailedException("SIZ006");
		return new GatewayResponseDTO("OK");
	}

	public PaginableList<SizePerTypeMinimalDTO> getSizesPerType(PaginationRequestParamDTO paginationRequestParam, String sizeTypeCode) throws Exception {
		// The type code is resolved first, so an unknown code fails with SIZ006 before the paged
		// query runs.
		return pdSizeRest.getSizesPerType(paginationRequestParam, getSizeTypeID(sizeTypeCode));
	}

	public GatewayResponseDTO addSizePerType(SizePerTypeDTO request) throws Exception {
		// Checks run in this order: type code given (SIZ004), size code given (SIZ001), type
		// exists (SIZ006), size exists (SIZ003), pair absent (SIZ007). For example, an empty type
		// code together with an unknown size code gives SIZ004.
		validateCode(request.getSizeTypeCode(), "SIZ004");
		validateCode(request.getSizeCode(), "SIZ001");
		long sizeTypeID = getSizeTypeID(request.getSizeTypeCode());
		long sizeID = getSizeID(request.getSizeCode());
		try {
			// The pair lookup serves only as an existence test and its result is unused. A
			// ServerArchipelException means the size is not in the type yet and leads to the
			// insert; a normal return falls through to SIZ007.
			HelperService.getIDByCode("SIZEPERTYPE", "SIZEPERTYPE_ID", "SIZETYPE_ID", sizeTypeID, "SIZE_ID", sizeID);
		} catch (ServerArchipelException e) {
			// Not in the type yet: add it.
			pdSizeRest.addSizePerType(sizeTypeID, sizeID);
			return new GatewayResponseDTO("OK");
		}
		throw new RestPreconditionFailedException("SIZ007");
	}

	public GatewayResponseDTO deleteSizePerType(SizePerTypeDTO request) throws Exception {
		validateCode(request.getSizeTypeCode(), "SIZ004");
		validateCode(request.getSizeCode(), "SIZ001");
		// Arguments are evaluated left to right, so an unknown type code gives SIZ006 before the
		// size code is looked up. 0 deleted rows means the size was not linked to the type
		// (SIZ008).
		if (pdSizeRest.deleteSizePerType(getSizeTypeID(request.getSizeTypeCode()), getSizeID(request.getSizeCode())) == 0)
			throw new RestPreconditionFailedException("SIZ008");
		return new GatewayResponseDTO("OK");
	}

	/**
	 * The SIZE_ID of a size code; SIZ003 when there is none. The products use it too.
	 */
	public long getSizeID(String sizeCode) throws RestPreconditionFailedException {
		try {
			return HelperService.getIDByCode("SIZE", "CODE", "SIZE_ID", sizeCode);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("SIZ003");
		}
	}

	/**
	 * The SIZETYPE_ID of a size type code; SIZ006 when there is none. The products use it too.
	 */
	public long getSizeTypeID(String sizeTypeCode) throws RestPreconditionFailedException {
		try {
			return HelperService.getIDByCode("SIZETYPE", "CODE", "SIZETYPE_ID", sizeTypeCode);
		} catch (ServerArchipelException e) {
			throw new RestPreconditionFailedException("SIZ006");
		}
	}

	/**
	 * A key code must be given: errorCode (400) when it is missing or blank.
	 */
	static void validateCode(String code, String errorCode) throws RestBadRequestException {
		// Whitespace-only codes fail too: "  " trims to "" and raises the given code.
		if (code == null || code.trim().isEmpty())
			throw new RestBadRequestException(errorCode);
	}
}
