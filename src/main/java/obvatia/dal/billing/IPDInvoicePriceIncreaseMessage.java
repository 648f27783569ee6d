package obvatia.dal.billing;

import obvatia.bl.billing.InvoicePriceIncreaseMessage;
import obvatia.dal.IPersistenceDelegate;

/**
 * Interfaz del delegado de persistencia para la clases.
 * InvoicePriceIncreaseMessage
 */
public interface IPDInvoicePriceIncreaseMessage extends IPersistenceDelegate<InvoicePriceIncreaseMessage> {

	/**
	 * Crea el mensaje de verificacion de aumento de precios del cliente.
	 * @param codCustomer Customer
	 * */
	public void createCheckPriceIncreaseMessage(String codCustomer);

}
