package obvatia.rest.dtos.gateway;

/**
 * This class will be used to have the SalesNote JSON Object
 * 
 *
 */
public class AddSalesNoteRequestDTO extends SalesNoteDTO {

}
