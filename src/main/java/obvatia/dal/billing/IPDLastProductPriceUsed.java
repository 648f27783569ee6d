package obvatia.dal.billing;

import obvatia.bl.billing.LastProductPriceUsed;

/**
 * Interfaz del delegado de persistencia para la clases.
 * LastProductPriceUsed
 */
public interface IPDLastProductPriceUsed extends IPDLastGenericPriceUsed<LastProductPriceUsed>{

}
