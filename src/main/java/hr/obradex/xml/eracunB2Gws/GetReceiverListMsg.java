/*
 * Builds the JAXB request for a receiver-list query. A supplier header sits beside a Data element
 * that nests ReceiverList and then Filter. Nothing in the tree is created lazily, so a caller must
 * build each level and pass it to its setter, in any order, before marshalling. Until then,
 * getData().getReceiverList() returns null.
 */
package hr.obradex.xml.eracunB2Gws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "headerSupplier", "data" })
@XmlRootElement(name = "GetReceiverListMsg", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1")
public class GetReceiverListMsg {

	// HeaderSupplier has no namespace, unlike the Data element beside it, so it follows JAXB's
	// default namespace rule.
	@XmlElement(name = "HeaderSupplier", required = true)
	protected HeaderSupplierType headerSupplier;

	@XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1", required = true)
	protected GetReceiverListMsg.Data data;

	public HeaderSupplierType getHeaderSupplier() {
		return headerSupplier;
	}

	public void setHeaderSupplier(HeaderSupplierType value) {
		this.headerSupplier = value;
	}

	public GetReceiverListMsg.Data getData() {
		return data;
	}

	public void setData(GetReceiverListMsg.Data value) {
		this.data = value;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "receiverList" })
	public static class Data {

		// Required, but it is not created automatically. It must be set before marshalling, or the
		// element is simply left out.
		@XmlElement(name = "ReceiverList", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1", required = true)
		protected GetReceiverListMsg.Data.ReceiverList receiverList;

		public GetReceiverListMsg.Data.ReceiverList getReceiverList() {
			return receiverList;
		}

		public void setReceiverList(GetReceiverListMsg.Data.ReceiverList value) {
			this.receiverList = value;
		}

		// Holds only the filter that narrows which receivers are asked for.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "filter" })
		public static class ReceiverList {

			// The filter criteria themselves live in FilterType. This class only places them under
			// ReceiverList.
			@XmlElement(name = "Filter", required = true)
			protected FilterType filter;

			public FilterType getFilter() {
				return filter;
			}

			public void setFilter(FilterType value) {
				this.filter = value;
			}

		}
	}
}
