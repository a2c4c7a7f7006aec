/*
 * Maps the XML reply to a receiver-list query onto Java objects through JAXB. The root holds a
 * message acknowledgement and an optional list of business branches. Each branch carries buyer and
 * scheme identifiers, a code and name, a postal address, an activity number and an optional
 * receiver block. With field access JAXB fills and reads the protected fields directly, and each
 * propOrder fixes the order in which child elements are written.
 */
package hr.obradex.xml.eracunB2Gws;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB binds the fields and not the getters or setters, so code placed in a
 * setter will not run during unmarshalling. The empty type name makes this an anonymous type that
 * belongs only to the root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "messageAck", "businessBranchList" })
@XmlRootElement(name = "GetReceiverListAckMsg", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1")
public class GetReceiverListAckMsg {

	// required=true marks MessageAck as mandatory for schema generation. JAXB does not reject a
	// missing element unless a schema is attached to the unmarshaller, so this field can still be
	// null after parsing.
	@XmlElement(name = "MessageAck", required = true)
	protected MessageAckType messageAck;

	// Optional: this stays null when the reply has no BusinessBranchList element, so check it
	// before calling getBusinessBranch on it.
	@XmlElement(name = "BusinessBranchList", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1")
	protected BusinessBranchList businessBranchList;

	public MessageAckType getMessageAck() {
		return messageAck;
	}

	public void setMessageAck(MessageAckType value) {
		this.messageAck = value;
	}

	public BusinessBranchList getBusinessBranchList() {
		return businessBranchList;
	}

	public void setBusinessBranchList(BusinessBranchList value) {
		this.businessBranchList = value;
	}

	// Wrapper element whose only child is the repeated BusinessBranch sequence.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "businessBranch" })
	public static class BusinessBranchList {

		// No setter exists. Entries are added through the list returned by getBusinessBranch.
		@XmlElement(name = "BusinessBranch", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1")
		protected List<BusinessBranch> businessBranch;

		// Creates the list lazily and returns the live instance, so it returns an empty list
		// rather than null when no BusinessBranch elements were read. Adding to the returned list
		// changes what gets marshalled.
		public List<BusinessBranch> getBusinessBranch() {
			if (businessBranch == null) {
				businessBranch = new ArrayList<BusinessBranch>();
			}
			return this.businessBranch;
		}

		// One branch entry. The propOrder lists eight elements in the order they appear in the
		// XML, and JAXB writes them in that same order.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "buyerID", "schemeName", "receiptType", "businessBranchCode",
				"businessBranchName", "postalAddress", "activity", "receiver" })
		public static class BusinessBranch {

			@XmlElement(name = "BuyerID", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1", required = true)
			protected String buyerID;

			@XmlElement(name = "SchemeName", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1", required = true)
			protected String schemeName;

			// ReceiptType is the only optional string in a branch, so it alone may be null while
			// the other strings are required.
			@XmlElement(name = "ReceiptType", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1")
			protected String receiptType;

			@XmlElement(name = "BusinessBranchCode", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1", required = true)
			protected String businessBranchCode;

			@XmlElement(name = "BusinessBranchName", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1", required = true)
			protected String businessBranchName;

			// PostalAddress declares no namespace, unlike its siblings, so its namespace follows
			// JAXB's default rule for the package instead of the explicit one.
			@XmlElement(name = "PostalAddress", required = true)
			protected PostalAddressType postalAddress;

			// Held as BigInteger so any integer in the XML parses without overflow. No range is
			// checked here.
			@XmlElement(name = "Activity", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1", required = true)
			protected BigInteger activity;

			// Optional: null when the branch has no Receiver element.
			@XmlElement(name = "Receiver", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1")
			protected GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver receiver;

			public String getBuyerID() {
				return buyerID;
			}

			public void setBuyerID(String value) {
				this.buyerID = value;
			}

			public String getSchemeName() {
				return schemeName;
			}

			public void setSchemeName(String value) {
				this.schemeName = value;
			}

			public String getReceiptType() {
				return receiptType;
			}

			public void setReceiptType(String value) {
				this.receiptType = value;
			}

			public String getBusinessBranchCode() {
				return businessBranchCode;
			}

			public void setBusinessBranchCode(String value) {
				this.businessBranchCode = value;
			}

			public String getBusinessBranchName() {
				return businessBranchName;
			}

			public void setBusinessBranchName(String value) {
				this.businessBranchName = value;
			}

			public PostalAddressType getPostalAddress() {
				return postalAddress;
			}

			public void setPostalAddress(PostalAddressType value) {
				this.postalAddress = value;
			}

			public BigInteger getActivity() {
				return activity;
			}

			public void setActivity(BigInteger value) {
				this.activity = value;
			}

			public GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver getReceiver() {
				return receiver;
			}

			public void setReceiver(GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver value) {
				this.receiver = value;
			}

			// Receiver details attached to a branch: a registration name, an optional ISO code, a
			// company ID and a postal address.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "registrationName", "isoCode", "companyID", "postalAddress" })
			public static class Receiver {

				@XmlElement(name = "RegistrationName", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1", required = true)
				protected String registrationName;

				// The field is isoCode, but the accessors are getISOCode and setISOCode. Because
				// JAXB binds the field, the XML name comes only from the annotation, never from
				// the accessor names.
				@XmlElement(name = "ISOCode", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1")
				protected String isoCode;

				@XmlElement(name = "CompanyID", namespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1", required = true)
				protected String companyID;

				// Like the branch address, this PostalAddress has no namespace of its own.
				@XmlElement(name = "PostalAddress", required = true)
				protected PostalAddressType postalAddress;

				public String getRegistrationName() {
					return registrationName;
				}

				public void setRegistrationName(String value) {
					this.registrationName = value;
				}

				public String getISOCode() {
					return isoCode;
				}

				public void setISOCode(String value) {
					this.isoCode = value;
				}

				public String getCompanyID() {
					return companyID;
				}

				public void setCompanyID(String value) {
					this.companyID = value;
				}

				public PostalAddressType getPostalAddress() {
					return postalAddress;
				}

				public void setPostalAddress(PostalAddressType value) {
					this.postalAddress = value;
				}

			}

		}

	}

}
