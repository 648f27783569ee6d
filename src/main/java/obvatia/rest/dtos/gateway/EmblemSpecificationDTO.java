package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * The emblem specification of a product. Nothing reads or stores its content yet.
 */
public class EmblemSpecificationDTO implements Serializable {
}
