/*
 * Maps the size endpoints under /gateway/sizes to SizeFacade, covering sizes, size types and the
 * links between a type and its sizes. The three listing endpoints share the since-timestamp,
 * cursor and limit parameters and pack them into a PaginationRequestParamDTO. Lookups take a code
 * from the path, while add, modify and delete take a JSON body. Every call that changes data adds
 * doCommit = true to the class-level AbsTransactional, the reads use the class-level annotation
 * alone, and each method returns the facade's response entity untouched.
 */
package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.SizeDefinitionDTO;
import obvatia.rest.dtos.gateway.SizePerTypeDTO;
import obvatia.rest.dtos.gateway.SizeTypeDTO;
import obvatia.rest.facade.gateway.SizeFacade;

import io.swagger.v3.oas.annotations.Parameter;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AbsTransactional
@RequestMapping("/gateway/sizes")
public class SizeController   implements GenericController {
	/**
	 * This is the only collaborator; no endpoint adds logic of its own before delegating.
	 */
	@Autowired
	private SizeFacade sizeFacade;

	/**
	 * With no parameters, the listing starts from the hard-coded default timestamp with cursor 0
	 * and a page of 500. Timestamp.valueOf reads the LocalDateTime in the JVM's default time zone.
	 */
	@GetMapping(path = "")
	public ResponseEntity<ABSRestReponseEntity> getSizes(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor,
			@Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit) {
	    return sizeFacade.getSizes(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}
	
	/**
	 * The code comes from the URL path segment; the lookup and whatever reply it yields are
	 * produced entirely by the facade.
	 */
	@GetMapping(path = "/size/{sizeCode}")
	public ResponseEntity<ABSRestReponseEntity> getSizebyCode( 
			@PathVariable String  sizeCode) {
	    return sizeFacade.getSizebyCode(sizeCode);
	}
	
	/**
	 * Adding and modifying a size share the /size path and the SizeDefinitionDTO body; only POST
	 * versus PATCH tells them apart.
	 */
	@PostMapping(path = "/size")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addSize( 
			@RequestBody SizeDefinitionDTO request
			) {
	    return sizeFacade.addSize(request);
	}
	
	/**
	 * The whole SizeDefinitionDTO is forwarded, and which fields change is decided by the facade.
	 */
	@PatchMapping(path = "/size")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifySize( 
			@RequestBody SizeDefinitionDTO request
			) {
	    return sizeFacade.modifySize(request);
	}

	/**
	 * Uses the same paging defaults and time zone conversion as getSizes, applied to size types.
	 */
	@GetMapping(path = "/sizeTypes")
	public ResponseEntity<ABSRestReponseEntity> getSizeTypes(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor,
			@Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit) {
	    return sizeFacade.getSizeTypes(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit));
	}

	@GetMapping(path = "/sizeType/{sizeTypeCode}")
	public ResponseEntity<ABSRestReponseEntity> getSizeTypebyCode( 
			@PathVariable String  sizeTypeCode) {
		return sizeFacade.getSizeTypebyCode(sizeTypeCode);
	}

	/**
	 * Like the size pair, adding and modifying a size type differ only by POST versus PATCH on
	 * /sizeType.
	 */
	@PostMapping(path = "/sizeType")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addSizeType( 
			@RequestBody SizeTypeDTO request
			) {
		return sizeFacade.addSizeType(request);
	}

	@PatchMapping(path = "/sizeType")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> modifySizeType( 
			@RequestBody SizeTypeDTO request
			) {
		return sizeFacade.modifySizeType(request);
	}

	/**
	 * Paging comes from the query string and the type code from the path. The facade receives the
	 * DTO first and the code second.
	 */
	@GetMapping(path = "/sizesPerType/{sizeTypeCode}")
	public ResponseEntity<ABSRestReponseEntity> getSizesPerType(
			@RequestParam(defaultValue = "1970-01-01T01:00:00.000") @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) LocalDateTime sinceTimestamp,
			@Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534") @RequestParam(defaultValue = "0") long cursor,
			@Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500") @RequestParam(defaultValue = "500") int limit,
			@PathVariable String  sizeTypeCode
			) {
	    return sizeFacade.getSizesPerType(new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit), sizeTypeCode);
	}
	
	/**
	 * Adding and deleting a type-to-size link take the same SizePerTypeDTO body shape.
	 */
	@PostMapping(path = "/sizePerType")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> addSizePerType( 
			@RequestBody SizePerTypeDTO request
			) {
	    return sizeFacade.addSizePerType(request);
	}

	/**
	 * This DELETE reads a JSON body rather than a path variable, so clients must send the
	 * SizePerTypeDTO with the request.
	 */
	@DeleteMapping(path = "/sizePerType")
	@AbsTransactional(doCommit = true)
	public ResponseEntity<ABSRestReponseEntity> deleteSizePerType(
			@RequestBody SizePerTypeDTO request
			) {
	    return sizeFacade.deleteSizePerType(request);
	}
}
