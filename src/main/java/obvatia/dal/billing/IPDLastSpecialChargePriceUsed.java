package obvatia.dal.billing;

import obvatia.bl.billing.LastSpecialChargePriceUsed;

/**
 * Interfaz del delegado de persistencia para la clases.
 * LastSpecialChargePriceUsed
 */
public interface IPDLastSpecialChargePriceUsed extends IPDLastGenericPriceUsed<LastSpecialChargePriceUsed>{

}
