package obvatia.dal.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.AbstractLastPriceUsed;
import obvatia.dal.IPersistenceDelegate;
import obvatia.exceptions.ServerArchipelException;

import java.util.List;

/**
 * Interfaz del delegado de persistencia generica
 * para las clases de ultimo precio usado
 * Customer,Emblem,Prep Charge,Product,Repair,Special Charge
 * Permite obtener super clase AbstractLastPriceUsed
 */
public interface IPDLastGenericPriceUsed<T extends PersistentObject> extends IPersistenceDelegate<T> {

	/**
	 * Obtiene las lineas a facturar de la sucursal.
	 * @param idBranchOffice sucursal
	 * @return lineas a facturar
	 * @throws ServerArchipelException
	 */
	public List<AbstractLastPriceUsed> getLinesToInvoice(long idBranchOffice) throws ServerArchipelException;
	
}
