/*
 * Maps PRODUCT rows to and from the gateway DTOs and keeps the product's link tables and the
 * product groups. COLUMNS drives the statements: SELECT reads the columns in that order after
 * PRODUCT_ID, and INSERT and UPDATE bind them in that order. productValues and readProduct must
 * follow COLUMNS position by position, so a new column goes into all four at the same place. Reads
 * answer the codes of the product group, finishing method and size type, while writes take their
 * internal IDs from the caller. Every insert and update stamps SYSTEMUSER_ID with the session user
 * and TIMESTAMP with CURRENT_TIMESTAMP, which the since-timestamp filter of the paged reads
 * compares against.
 */
package obvatia.dal.rest;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.stream.Collectors;

import obvatia.dal.PersistenceDelegate;
import obvatia.exceptions.ServerArchipelException;
import obvatia.rest.dtos.PaginableList;
import obvatia.rest.dtos.PaginationRequestParamDTO;
import obvatia.rest.dtos.gateway.GetProductDTO;
import obvatia.rest.dtos.gateway.PackContentsDTO;
import obvatia.rest.dtos.gateway.ProductDTO;
import obvatia.rest.dtos.gateway.ProductFinMethodTypeDTO;
import obvatia.rest.dtos.gateway.ProductGroupDTO;
import obvatia.rest.dtos.gateway.ProductSizeTypeDTO;

import org.springframework.stereotype.Repository;

/**
 * Products (PRODUCT), their pack contents (PACKCONTENT), sizes (PRODUCTSIZE) and finishing methods
 * (PRODUCTFINISHINGMETHOD), and the product groups (PRODUCTGROUP).
 */
@Repository
public class PDProductRest extends PDGatewayRest {

	/**
	 * The columns of a ProductDTO, in the order productValues binds and readProduct reads them.
	 * The three ..._ID columns refer to the product group, the finishing method and the size
	 * type, whose codes the product carries; the other codes are stored as given.
	 */
	private static final String[] COLUMNS = { "CODE", "DESCRIPTION", "LONGDESCRIPTION", "SHORTDESCRIPTION", "ACTIVE", "LEGACYCODE", "EANNUMBER",
			"REGISTRATIONUNITCODE", "PRODUCTGROUP_ID", "WEIGHINGCATEGORYCODE", "TYPEOFMERCHANDIZE", "COLORCODE",
			"FABRICCODE", "WASHINGPROCESSCODE", "SUPPLIERNUMBER", "AUTOREPLACEMENT", "MINIMUMTURNAROUND", "TAXGROUPCODE",
			"INVOICECOLUMN", "PACKINGSEQUENCE", "VOLUMEUNITS", "EXCHANGEMETHOD", "FINISHINGMETHOD_ID", "SOILCOUNTMETHOD",
			"PUTUPTYPE", "MAXWASHES", "TREATMENTCHECKSCHEMECODE", "RECORDPASSIVESTOCK", "OCCUPANCYRELATED",
			"UNIQUEPOOLALLOWED", "SIZETYPE_ID", "SPECIALSIZEALLOWED", "SQUAREMETERS", "ALTERNATIVESIZERESERVATION",
			"MODIFICATIONGROUP1CODE", "MODIFICATIONGROUP2CODE", "MODIFICATIONGROUP3CODE", "WEIGHT", "PACKINGAMOUNT",
			"RETURNGRADECODE", "FULFILLMENTGROUP", "PRODUCTRANKINGCODE", "CONFIRMPRODUCTONPDA", "PACKINGPRODUCTTYPE",
			"PACKTYPE", "ORPACKCONTENTALLOWED", "STERILE", "STERILIZATIONPROCESSCODE", "EXPIRATIONCODE",
			"MINACTIVESTOCKLEVEL", "ORPACKLABELLAYOUTCODE", "LOTNUMBERREQUIRED", "ALLOWORPACKASPACKCONTENT" };

	/**
	 * Each _ID column is read as the CODE of the table named by the rest of its name. For example,
	 * PRODUCTGROUP_ID becomes (select CODE from PRODUCTGROUP r where r.PRODUCTGROUP_ID =
	 * p.PRODUCTGROUP_ID), which reads NULL when the product has no such reference. PRODUCT_ID
	 * comes first so getPage can use it as the paging key.
	 */
	private static final String SELECT = "select p.PRODUCT_ID, " + Arrays.stream(COLUMNS)
			.map(c -> c.endsWith("_ID") ? "(select CODE from " + c.substring(0, c.length() - 3) + " r where r." + c + " = p." + c + ")" : "p." + c)
			.collect(Collectors.joining(", ")) + " from PRODUCT p";

	/**
	 * The first two placeholders take the new PRODUCT_ID and the session user, then come the
	 * placeholders PersistenceDelegate.getParams gives for the column count; addProduct binds
	 * COLUMNS.length + 2 values to match.
	 */
	private static final String INSERT = "insert into PRODUCT (PRODUCT_ID, SYSTEMUSER_ID, TIMESTAMP, " + String.join(", ", COLUMNS) + ") values (?, ?, CURRENT_TIMESTAMP, "
			+ PersistenceDelegate.getParams(COLUMNS.length) + ")";

	/**
	 * Overwrites the columns whose value is given, by CODE (the first column, bound last).
	 */
	private static final String UPDATE = "update PRODUCT set SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP, " + Arrays.stream(COLUMNS).skip(1)
			.map(c -> c + " = coalesce(?, " + c + ")").collect(Collectors.joining(", ")) + " where CODE = ?";

	/**
	 * Pages all products changed since the request's timestamp, by PRODUCT_ID; there are no filter
	 * params, so only the three paging values bind.
	 */
	public PaginableList<GetProductDTO> getProducts(PaginationRequestParamDTO page) throws ServerArchipelException {
		return getPage(SELECT + " where p.TIMESTAMP >= ? and p.PRODUCT_ID > ? order by p.PRODUCT_ID fetch first ? rows only", page, this::readProduct);
	}

	/**
	 * Null when no product has the code; with no order by, duplicate codes would give whichever
	 * row the database returns first.
	 */
	public GetProductDTO getProductByCode(String code) throws ServerArchipelException {
		return getOne(SELECT + " where p.CODE = ?", this::readProduct, code);
	}

	/**
	 * Inserts the product and answers its new PRODUCT_ID.
	 */
	public long addProduct(ProductDTO product, Long productGroupID, Long finishingMethodID, Long sizeTypeID) throws ServerArchipelException {
		// Drawn first so that the same value can be bound into the insert and answered to the
		// caller.
		long productID = getOne("select next value for SEQ_PRODUCT", rs -> rs.getLong(1));
		Object[] values = productValues(product, productGroupID, finishingMethodID, sizeTypeID);
		// Two slots ahead of the column values, matching INSERT's PRODUCT_ID and SYSTEMUSER_ID
		// placeholders; unlike the group and size inserts, null values are stored as NULL with no
		// default.
		Object[] params = new Object[values.length + 2];
		params[0] = productID;
		params[1] = getSysUserID();
		System.arraycopy(values, 0, params, 2, values.length);
		execute(INSERT, params);
		return productID;
	}

	/**
	 * Answers the number of rows changed (0: unknown code).
	 */
	public int modifyProduct(ProductDTO product, Long productGroupID, Long finishingMethodID, Long sizeTypeID) throws ServerArchipelException {
		// UPDATE has one placeholder for the user, one for each column after CODE, and CODE last,
		// so params is values.length + 1 long. With the 53 columns, params[0] is the user,
		// params[1..52] are values[1..52] and params[53] is the code.
		Object[] values = productValues(product, productGroupID, finishingMethodID, sizeTypeID);
		Object[] params = new Object[values.length + 1];
		params[0] = getSysUserID();
		// Skips values[0], the code, because UPDATE sets no CODE column; a null value leaves its
		// column unchanged through coalesce, so this method cannot clear a column.
		System.arraycopy(values, 1, params, 1, values.length - 1);
		params[values.length] = product.getCode();
		return execute(UPDATE, params);
	}

	/**
	 * Holds one value for each COLUMNS entry, in the same order. The three IDs go in the _ID
	 * positions, and Boolean flags become 'Y', 'N' or null through toFlag.
	 */
	private Object[] productValues(ProductDTO product, Long productGroupID, Long finishingMethodID, Long sizeTypeID) {
		return new Object[] { product.getCode(), product.getDescription(), product.getLongDescription(), product.getShortDescription(),
				toFlag(product.getActive()), product.getLegacyCode(), product.getEANNumber(),
				product.getRegistrationUnitCode(), productGroupID, product.getWeighingCategoryCode(),
				product.getTypeOfMerchandize(), product.getColorCode(), product.getFabricCode(),
				product.getWashingProcessCode(), product.getSupplierNumber(), product.getAutoReplacement(),
				product.getMinimumTurnAround(), product.getTaxGroupCode(), product.getInvoiceColumn(),
				product.getPackingSequence(), product.getVolumeUnits(), product.getExchangeMethod(), finishingMethodID,
				product.getSoilCountMethod(), product.getPutUpType(), product.getMaxWashes(),
				product.getTreatmentCheckSchemeCode(), toFlag(product.getRecordPassiveStock()),
				toFlag(product.getOccupancyRelated()), toFlag(product.getUniquePoolAllowed()), sizeTypeID,
				toFlag(product.getSpecialSizeAllowed()), product.getSquareMeters(),
				toFlag(product.getAlternativeSizeReservation()), product.getModificationGroup1Code(),
				product.getModificationGroup2Code(), product.getModificationGroup3Code(), product.getWeight(),
				product.getPackingAmount(), product.getReturnGradeCode(), product.getFulfillmentGroup(),
				product.getProductRankingCode(), product.getConfirmProductOnPDA(), product.getPackingProductType(),
				product.getPackType(), product.getOrPackContentAllowed(), toFlag(product.getSterile()),
				product.getSterilizationProcessCode(), product.getExpirationCode(), product.getMinActiveStockLevel(),
				product.getOrPackLabelLayoutCode(), toFlag(product.getLotNumberRequired()),
				toFlag(product.getAllowOrPackAsPackContent()) };
	}

	/**
	 * Starts at column 2 because column 1 is PRODUCT_ID, the paging key. getObject with a wrapper
	 * type keeps SQL NULL as null where getInt or getLong would give 0. The three _ID positions
	 * hold codes from the subqueries in SELECT.
	 */
	private GetProductDTO readProduct(ResultSet rs) throws SQLException {
		GetProductDTO product = new GetProductDTO();
		int index = 2;
		product.setCode(rs.getString(index++));
		product.setDescription(rs.getString(index++));
		product.setLongDescription(rs.getString(index++));
		product.setShortDescription(rs.getString(index++));
		// fromFlag makes any stored value other than 'Y' false and keeps null as null.
		product.setActive(fromFlag(rs.getString(index++)));
		product.setLegacyCode(rs.getString(index++));
		product.setEANNumber(rs.getObject(index++, Long.class));
		product.setRegistrationUnitCode(rs.getString(index++));
		product.setProductGroupCode(rs.getString(index++));
		product.setWeighingCategoryCode(rs.getString(index++));
		product.setTypeOfMerchandize(rs.getObject(index++, Integer.class));
		product.setColorCode(rs.getString(index++));
		product.setFabricCode(rs.getString(index++));
		product.setWashingProcessCode(rs.getString(index++));
		product.setSupplierNumber(rs.getObject(index++, Long.class));
		product.setAutoReplacement(rs.getObject(index++, Float.class));
		product.setMinimumTurnAround(rs.getObject(index++, Float.class));
		product.setTaxGroupCode(rs.getString(index++));
		product.setInvoiceColumn(rs.getObject(index++, Integer.class));
		product.setPackingSequence(rs.getObject(index++, Long.class));
		product.setVolumeUnits(rs.getObject(index++, Double.class));
		product.setExchangeMethod(rs.getObject(index++, Integer.class));
		product.setFinishingCode(rs.getString(index++));
		product.setSoilCountMethod(rs.getObject(index++, Integer.class));
		product.setPutUpType(rs.getObject(index++, Integer.class));
		product.setMaxWashes(rs.getObject(index++, Integer.class));
		product.setTreatmentCheckSchemeCode(rs.getString(index++));
		product.setRecordPassiveStock(fromFlag(rs.getString(index++)));
		product.setOccupancyRelated(fromFlag(rs.getString(index++)));
		product.setUniquePoolAllowed(fromFlag(rs.getString(index++)));
		product.setSizeTypeCode(rs.getString(index++));
		product.setSpecialSizeAllowed(fromFlag(rs.getString(index++)));
		product.setSquareMeters(rs.getObject(index++, Float.class));
		product.setAlternativeSizeReservation(fromFlag(rs.getString(index++)));
		product.setModificationGroup1Code(rs.getString(index++));
		product.setModificationGroup2Code(rs.getString(index++));
		product.setModificationGroup3Code(rs.getString(index++));
		product.setWeight(rs.getObject(index++, Float.class));
		product.setPackingAmount(rs.getObject(index++, Long.class));
		product.setReturnGradeCode(rs.getString(index++));
		product.setFulfillmentGroup(rs.getObject(index++, Long.class));
		product.setProductRankingCode(rs.getString(index++));
		product.setConfirmProductOnPDA(rs.getObject(index++, Integer.class));
		product.setPackingProductType(rs.getObject(index++, Integer.class));
		product.setPackType(rs.getObject(index++, Integer.class));
		product.setOrPackContentAllowed(rs.getObject(index++, Integer.class));
		product.setSterile(fromFlag(rs.getString(index++)));
		product.setSterilizationProcessCode(rs.getString(index++));
		product.setExpirationCode(rs.getString(index++));
		product.setMinActiveStockLevel(rs.getObject(index++, Integer.class));
		product.setOrPackLabelLayoutCode(rs.getString(index++));
		product.setLotNumberRequired(fromFlag(rs.getString(index++)));
		product.setAllowOrPackAsPackContent(fromFlag(rs.getString(index++)));
		return product;
	}

	/**
	 * Pages the content lines of one pack by PACKCONTENT_ID; the join on CONTENTPRODUCT_ID turns
	 * the content product into its code. Binding order is productID, then since-timestamp, cursor
	 * and limit.
	 */
	public PaginableList<PackContentsDTO> getPackContents(PaginationRequestParamDTO page, long productID) throws ServerArchipelException {
		return getPage("select pc.PACKCONTENT_ID, c.CODE, pc.QUANTITY from PACKCONTENT pc join PRODUCT c on c.PRODUCT_ID = pc.CONTENTPRODUCT_ID "
				+ "where pc.PRODUCT_ID = ? and pc.TIMESTAMP >= ? and pc.PACKCONTENT_ID > ? order by pc.PACKCONTENT_ID fetch first ? rows only", page, rs -> {
					PackContentsDTO packContents = new PackContentsDTO();
					packContents.setContentProductCode(rs.getString(2));
					// getObject keeps a NULL quantity as null.
					packContents.setQuantity(rs.getObject(3, Integer.class));
					return packContents;
				}, productID);
	}

	/**
	 * The line's ID comes from SEQ_PACKCONTENT inside the statement and is not answered; modify
	 * and delete find the line by the product pair instead.
	 */
	public void addPackContents(long productID, long contentProductID, Integer quantity) throws ServerArchipelException {
		execute("insert into PACKCONTENT (PACKCONTENT_ID, PRODUCT_ID, CONTENTPRODUCT_ID, QUANTITY, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_PACKCONTENT, ?, ?, ?, ?, CURRENT_TIMESTAMP)",
				productID, contentProductID, quantity, getSysUserID());
	}

	/**
	 * Answers the number of rows changed (0: the pack has no such content line).
	 */
	public int modifyPackContents(long productID, long contentProductID, Integer quantity) throws ServerArchipelException {
		// A null quantity keeps the stored one, but the user and TIMESTAMP are still set, so the
		// line turns up again in pages asked for since that time.
		return execute("update PACKCONTENT set QUANTITY = coalesce(?, QUANTITY), SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where PRODUCT_ID = ? and CONTENTPRODUCT_ID = ?",
				quantity, getSysUserID(), productID, contentProductID);
	}

	/**
	 * Answers the number of lines removed: 0 when the pack has no such content, and every matching
	 * line is removed.
	 */
	public int deletePackContents(long productID, long contentProductID) throws ServerArchipelException {
		return execute("delete from PACKCONTENT where PRODUCT_ID = ? and CONTENTPRODUCT_ID = ?", productID, contentProductID);
	}

	/**
	 * Pages the sizes linked to one product by PRODUCTSIZE_ID, answering each size's code rather
	 * than its ID.
	 */
	public PaginableList<ProductSizeTypeDTO> getProductSizes(PaginationRequestParamDTO page, long productID) throws ServerArchipelException {
		return getPage("select ps.PRODUCTSIZE_ID, s.CODE from PRODUCTSIZE ps join SIZE s on s.SIZE_ID = ps.SIZE_ID "
				+ "where ps.PRODUCT_ID = ? and ps.TIMESTAMP >= ? and ps.PRODUCTSIZE_ID > ? order by ps.PRODUCTSIZE_ID fetch first ? rows only", page, rs -> {
					ProductSizeTypeDTO productSize = new ProductSizeTypeDTO();
					productSize.setSizeCode(rs.getString(2));
					return productSize;
				}, productID);
	}

	/**
	 * Links by internal IDs; the link's own ID comes from SEQ_PRODUCTSIZE inside the insert.
	 */
	public void addProductSize(long productID, long sizeID) throws ServerArchipelException {
		execute("insert into PRODUCTSIZE (PRODUCTSIZE_ID, PRODUCT_ID, SIZE_ID, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_PRODUCTSIZE, ?, ?, ?, CURRENT_TIMESTAMP)",
				productID, sizeID, getSysUserID());
	}

	/**
	 * Answers the number of links removed, 0 when the product did not have that size.
	 */
	public int deleteProductSize(long productID, long sizeID) throws ServerArchipelException {
		return execute("delete from PRODUCTSIZE where PRODUCT_ID = ? and SIZE_ID = ?", productID, sizeID);
	}

	/**
	 * Pages the same way as the sizes, by PRODUCTFINISHINGMETHOD_ID, answering each finishing
	 * method's code.
	 */
	public PaginableList<ProductFinMethodTypeDTO> getProductFinishingMethods(PaginationRequestParamDTO page, long productID) throws ServerArchipelException {
		return getPage("select pf.PRODUCTFINISHINGMETHOD_ID, f.CODE from PRODUCTFINISHINGMETHOD pf join FINISHINGMETHOD f on f.FINISHINGMETHOD_ID = pf.FINISHINGMETHOD_ID "
				+ "where pf.PRODUCT_ID = ? and pf.TIMESTAMP >= ? and pf.PRODUCTFINISHINGMETHOD_ID > ? order by pf.PRODUCTFINISHINGMETHOD_ID fetch first ? rows only", page, rs -> {
					ProductFinMethodTypeDTO productFinishingMethod = new ProductFinMethodTypeDTO();
					productFinishingMethod.setFinishingMethodCode(rs.getString(2));
					return productFinishingMethod;
				}, productID);
	}

	/**
	 * Links by internal IDs; the link's own ID comes from SEQ_PRODUCTFINISHINGMETHOD.
	 */
	public void addProductFinishingMethod(long productID, long finishingMethodID) throws ServerArchipelException {
		execute("insert into PRODUCTFINISHINGMETHOD (PRODUCTFINISHINGMETHOD_ID, PRODUCT_ID, FINISHINGMETHOD_ID, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_PRODUCTFINISHINGMETHOD, ?, ?, ?, CURRENT_TIMESTAMP)",
				productID, finishingMethodID, getSysUserID());
	}

	/**
	 * Answers the number of links removed, 0 when the product had no such method.
	 */
	public int deleteProductFinishingMethod(long productID, long finishingMethodID) throws ServerArchipelException {
		return execute("delete from PRODUCTFINISHINGMETHOD where PRODUCT_ID = ? and FINISHINGMETHOD_ID = ?", productID, finishingMethodID);
	}

	/**
	 * Pages all product groups by PRODUCTGROUP_ID, with no filter params.
	 */
	public PaginableList<ProductGroupDTO> getProductGroups(PaginationRequestParamDTO page) throws ServerArchipelException {
		return getPage("select PRODUCTGROUP_ID, CODE, DESCRIPTION, ACTIVE from PRODUCTGROUP where TIMESTAMP >= ? and PRODUCTGROUP_ID > ? order by PRODUCTGROUP_ID fetch first ? rows only", page, this::readProductGroup);
	}

	/**
	 * Null when no group has the code.
	 */
	public ProductGroupDTO getProductGroup(String code) throws ServerArchipelException {
		return getOne("select PRODUCTGROUP_ID, CODE, DESCRIPTION, ACTIVE from PRODUCTGROUP where CODE = ?", this::readProductGroup, code);
	}

	public void addProductGroup(ProductGroupDTO productGroup) throws ServerArchipelException {
		// A null active flag is stored as 'Y' through coalesce; the group's ID comes from
		// SEQ_PRODUCTGROUP and is not answered.
		execute("insert into PRODUCTGROUP (PRODUCTGROUP_ID, CODE, DESCRIPTION, ACTIVE, SYSTEMUSER_ID, TIMESTAMP) values (next value for SEQ_PRODUCTGROUP, ?, ?, coalesce(?, 'Y'), ?, CURRENT_TIMESTAMP)",
				productGroup.getCode(), productGroup.getDescription(), toFlag(productGroup.getActive()), getSysUserID());
	}

	/**
	 * Overwrites the fields that are given; answers the number of rows changed (0: unknown code).
	 */
	public int modifyProductGroup(ProductGroupDTO productGroup) throws ServerArchipelException {
		// toFlag keeps a null active as null, so coalesce keeps the stored flag; the user and
		// TIMESTAMP are set even when nothing else changes.
		return execute("update PRODUCTGROUP set DESCRIPTION = coalesce(?, DESCRIPTION), ACTIVE = coalesce(?, ACTIVE), SYSTEMUSER_ID = ?, TIMESTAMP = CURRENT_TIMESTAMP where CODE = ?",
				productGroup.getDescription(), toFlag(productGroup.getActive()), getSysUserID(), productGroup.getCode());
	}

	/**
	 * Column 1, the group's ID, is only the paging key and is not copied into the DTO.
	 */
	private ProductGroupDTO readProductGroup(ResultSet rs) throws SQLException {
		ProductGroupDTO productGroup = new ProductGroupDTO();
		productGroup.setCode(rs.getString(2));
		productGroup.setDescription(rs.getString(3));
		productGroup.setActive(fromFlag(rs.getString(4)));
		return productGroup;
	}
}
