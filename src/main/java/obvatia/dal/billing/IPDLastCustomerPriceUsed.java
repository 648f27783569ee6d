package obvatia.dal.billing;

import obvatia.bl.billing.LastCustomerPriceUsed;

/**
 * Interfaz del delegado de persistencia para la clases.
 * LastCustomerPriceUsed
 */
public interface IPDLastCustomerPriceUsed extends IPDLastGenericPriceUsed<LastCustomerPriceUsed>{

}
