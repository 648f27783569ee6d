/*
 * A named answer type for survey score calls, with nothing beyond GatewayResponseDTO.
 */
package obvatia.rest.dtos.gateway;

public class SurveyScoreResponseDTO extends GatewayResponseDTO {
}
