package obvatia.rest.dtos.gateway;

import java.io.Serializable;

/**
 * Base of every body that the gateway facades answer.
 */
public abstract class ABSRestReponseEntity implements Serializable {
}
