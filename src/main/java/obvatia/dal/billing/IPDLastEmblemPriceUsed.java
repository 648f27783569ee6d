package obvatia.dal.billing;

import obvatia.bl.billing.LastEmblemPriceUsed;

/**
 * Interfaz del delegado de persistencia para la clases.
 * LastEmblemPriceUsed
 */
public interface IPDLastEmblemPriceUsed extends IPDLastGenericPriceUsed<LastEmblemPriceUsed>{

}
