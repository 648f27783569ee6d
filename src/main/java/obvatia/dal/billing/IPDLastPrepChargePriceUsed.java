package obvatia.dal.billing;

import obvatia.bl.billing.LastPrepChargePriceUsed;

/**
 * Interfaz del delegado de persistencia para la clases.
 * LastPrepChargePriceUsed
 */
public interface IPDLastPrepChargePriceUsed extends IPDLastGenericPriceUsed<LastPrepChargePriceUsed>{

}
