package obvatia.rest.dtos.gateway;

/**
 * The body of adding and modifying a system user.
 */
public class SystemUserRequestDTO extends SystemUserDTO {
}
