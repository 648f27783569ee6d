package obvatia.rest.dtos.gateway;

/**
 * A product as the list and the look-up by code answer it.
 */
public class GetProductDTO extends ProductTypeDTO {
}
