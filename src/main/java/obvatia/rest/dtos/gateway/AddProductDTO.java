/*
 * Extends the product type with two lists, one of ProductFinMethodTypeDTO entries and one of
 * ProductSizeTypeDTO entries; both start null and each setter keeps the list it is given rather
 * than a copy.
 */
package obvatia.rest.dtos.gateway;

import java.util.List;

//CHECKSTYLE:OFF
public class AddProductDTO extends ProductTypeDTO {

   private List<ProductFinMethodTypeDTO> productFinMethodType;
   private List<ProductSizeTypeDTO> productSizeType;

   public AddProductDTO() {
      super();
   }

   public List<ProductFinMethodTypeDTO> getProductFinMethodType() {
      return productFinMethodType;
   }

   public void setProductFinMethodType(List<ProductFinMethodTypeDTO> productFinMethodType) {
      this.productFinMethodType = productFinMethodType;
   }

   public List<ProductSizeTypeDTO> getProductSizeType() {
      return productSizeType;
   }

   public void setProductSizeType(List<ProductSizeTypeDTO> productSizeType) {
      this.productSizeType = productSizeType;
   }
}
//CHECKSTYLE:ON
