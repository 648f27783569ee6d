package obvatia.rest.controllers.gateway;

import obvatia.dal.AbsTransactional;
import obvatia.rest.controllers.GenericController;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.ABSRestReponseEntity;
import obvatia.rest.dtos.gateway.PlantDistrictDTO;
import obvatia.rest.facade.gateway.PlantFacade;

import io.swagger.v3.oas.annotations.Parameter;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Reads run under the class-level AbsTransactional only. Add, modify and delete override it with
 * doCommit = true.
 */
@RestController
@RequestMapping(value = "/gateway/plants")
@AbsTransactional
public class PlantController implements GenericController {

  @Autowired
  private PlantFacade plantFacade;

  /**
   * A GET endpoint for listing plant districts that were created or updated after a specific point
   * time
   *
   * @param sinceTimestamp the timestamp from which you want to retrieve CDC data ex.
   *                       sinceTimestamp=2010-11-02T12:03:05.000
   * @param cursor         the cursor value from where to start ex. cursor=2534
   * @param limit          number of returned records
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @GetMapping(path = "/districts")
  public ResponseEntity<ABSRestReponseEntity> getPlantDistricts(
      @RequestParam(defaultValue = "1970-01-01T01:00:00.000")
      @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
          LocalDateTime sinceTimestamp,
      @Parameter(name = "cursor", description = "Last cursor value returned Ex: cursor=2534")
      @RequestParam(defaultValue = "0")
          long cursor,
      @Parameter(name = "limit", description = "Number of returned records per page, Ex: limit=100. When missing, the defalut value is 500")
      @RequestParam(defaultValue = "500")
          int limit,
          @RequestParam(value = "districtCode", required = false) String districtCode,
          @RequestParam(value = "plantCode", required = false) String plantCode
          ) {
    // districtCode and plantCode are optional and reach the facade as null when absent. The
    // pagination DTO takes cursor, since, limit in that order. sinceTimestamp is never null,
    // because its default also applies to an empty value. limit and cursor are passed on
    // unchecked, so zero or negative values reach the facade.
    return plantFacade.getPlantDistricts(
        new PaginationRequestParamDTO(cursor, Timestamp.valueOf(sinceTimestamp), limit), districtCode, plantCode);
  }

  /**
   * A POST request to add new plant district
   *
   * @param request add plant district dto
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @PostMapping(path = "/districts/district")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> addPlantDistrict(@RequestBody PlantDistrictDTO request) {
    return plantFacade.addPlantDistrict(request);
  }

  /**
   * A PATCH request to update the existing plant district
   *
   * @param request modify plant district dto
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @PatchMapping(path = "/districts/district")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> modifyPlantDistrict(@RequestBody PlantDistrictDTO request) {
    return plantFacade.modifyPlantDistrict(request);
  }

  /**
   * A DELETE request to delete the existing plant district
   *
   * @param plantCode    the plant code
   * @param districtCode the district code
   * @return ResponseEntity<ABSRestReponseEntity>
   */
  @DeleteMapping(path = "/districts/district")
  @AbsTransactional(doCommit = true)
  public ResponseEntity<ABSRestReponseEntity> deletePlantDistrict(
      @RequestParam String plantCode, @RequestParam String districtCode) {
    // Unlike add and modify, delete takes its keys as query parameters rather than a body. Both
    // are required, so omitting either gets a 400 from Spring without reaching the facade.
    return plantFacade.deletePlantDistrict(plantCode, districtCode);
  }
}
