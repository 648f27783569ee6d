package obvatia.rest.dtos.customer;

import obvatia.rest.dtos.gateway.ContactPersonContactPersonTypeDTO;

/**
 * A contact person of a customer as the list of changed contact persons answers it.
 */
public class ContactPersonInfoDTO extends ContactPersonContactPersonTypeDTO {
}
