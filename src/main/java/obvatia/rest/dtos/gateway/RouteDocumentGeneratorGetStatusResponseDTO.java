/*
 * Adds three primitive int statuses to the error code and message of GatewayResponseDTO; because
 * they are primitives, a status never set reads 0, never null.
 */
package obvatia.rest.dtos.gateway;

/**
 * The generation statuses of a route control: put-up documents, invoices and handheld (PDA) data.
 */
public class RouteDocumentGeneratorGetStatusResponseDTO extends GatewayResponseDTO {

	/**
	 * The setters accept any int, negative values included; no range is enforced.
	 */
	private int putUpDocStatus;
	private int invoiceGenerationStatus;
	private int pdaStatus;

	public int getPutUpDocStatus() {
		return putUpDocStatus;
	}

	public void setPutUpDocStatus(int putUpDocStatus) {
		this.putUpDocStatus = putUpDocStatus;
	}

	public int getInvoiceGenerationStatus() {
		return invoiceGenerationStatus;
	}

	public void setInvoiceGenerationStatus(int invoiceGenerationStatus) {
		this.invoiceGenerationStatus = invoiceGenerationStatus;
	}

	public int getPdaStatus() {
		return pdaStatus;
	}

	public void setPdaStatus(int pdaStatus) {
		this.pdaStatus = pdaStatus;
	}
}
