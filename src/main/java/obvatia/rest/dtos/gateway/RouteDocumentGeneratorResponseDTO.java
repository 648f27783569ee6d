package obvatia.rest.dtos.gateway;

/**
 * The answer of a generator call: "OK" once the generation has been handed on.
 */
public class RouteDocumentGeneratorResponseDTO extends GatewayResponseDTO {
}
