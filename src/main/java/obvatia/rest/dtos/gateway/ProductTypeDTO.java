package obvatia.rest.dtos.gateway;

/**
 * A product as it is modified; AddProductDTO adds the lists that only an add carries.
 */
public class ProductTypeDTO extends ProductDTO {
}
