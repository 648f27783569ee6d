package obvatia.dal.billing;

import obvatia.bl.billing.LastRepairPriceUsed;

/**
 * Interfaz del delegado de persistencia para la clases.
 * LastRepairPriceUsed
 */
public interface IPDLastRepairPriceUsed extends IPDLastGenericPriceUsed<LastRepairPriceUsed>{

}
