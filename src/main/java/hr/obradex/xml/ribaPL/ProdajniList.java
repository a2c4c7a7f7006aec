package hr.obradex.xml.ribaPL;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for ProdajniList complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProdajniList", propOrder = {
				"kupacId",
				"datumKupnje",
				"datumIskrcaja",
				"mjestoKupnje",
				"mjestoIskrcaja",
				"cfr",
				"brojPopratnice",
				"brojIskrcajneDeklaracije",
				"predbrojIskrcajneDeklaracije",
				"brojIzvjesca",
				"predbrojIzvjesca",
				"transportniList",
				"zona",
				"stavke"
})
public class ProdajniList {

				// kupacId and the other number fields are primitive ints with no nillable or
				// default setting. An unset value is written as 0, and a missing element leaves
				// the field at 0, so 0 cannot be told apart from absent.
				@XmlElement(name = "KupacId")
				protected int kupacId;
				// Both dates are required but nothing here enforces it. If either is null, the
				// element is omitted from the output. XMLGregorianCalendar is mutable, and the
				// setter stores the reference it is given.
				@XmlElement(name = "DatumKupnje", required = true)
				@XmlSchemaType(name = "dateTime")
				protected XMLGregorianCalendar datumKupnje;
				@XmlElement(name = "DatumIskrcaja", required = true)
				@XmlSchemaType(name = "dateTime")
				protected XMLGregorianCalendar datumIskrcaja;
				// These String elements are optional, and a null field omits the element.
				@XmlElement(name = "MjestoKupnje")
				protected String mjestoKupnje;
				@XmlElement(name = "MjestoIskrcaja")
				protected String mjestoIskrcaja;
				@XmlElement(name = "CFR")
				protected String cfr;
				// The number fields are always emitted as elements, even when left at the default
				// 0, because primitives cannot be null.
				@XmlElement(name = "BrojPopratnice")
				protected int brojPopratnice;
				@XmlElement(name = "BrojIskrcajneDeklaracije")
				protected int brojIskrcajneDeklaracije;
				@XmlElement(name = "PredbrojIskrcajneDeklaracije")
				protected int predbrojIskrcajneDeklaracije;
				@XmlElement(name = "BrojIzvjesca")
				protected int brojIzvjesca;
				@XmlElement(name = "PredbrojIzvjesca")
				protected int predbrojIzvjesca;
				@XmlElement(name = "TransportniList")
				protected String transportniList;
				@XmlElement(name = "Zona")
				protected String zona;
				// The stavke wrapper may be null, which omits the Stavke element. Once set, its
				// items list is created lazily and never returns null.
				@XmlElement(name = "Stavke")
				protected ArrayOfProdajniListStavka stavke;

				/**
				 * Gets the value of the kupacId property.
				 * 
				 */
				public int getKupacId() {
								return kupacId;
				}

				/**
				 * Sets the value of the kupacId property.
				 * 
				 */
				public void setKupacId(int value) {
								this.kupacId = value;
				}

				/**
				 * Gets the value of the datumKupnje property.
				 * 
				 * @return possible object is {@link XMLGregorianCalendar }
				 * 
				 */
				public XMLGregorianCalendar getDatumKupnje() {
								return datumKupnje;
				}

				/**
				 * Sets the value of the datumKupnje property.
				 * 
				 * @param value allowed object is {@link XMLGregorianCalendar }
				 * 
				 */
				public void setDatumKupnje(XMLGregorianCalendar value) {
								this.datumKupnje = value;
				}

				/**
				 * Gets the value of the datumIskrcaja property.
				 * 
				 * @return possible object is {@link XMLGregorianCalendar }
				 * 
				 */
				public XMLGregorianCalendar getDatumIskrcaja() {
								return datumIskrcaja;
				}

				/**
				 * Sets the value of the datumIskrcaja property.
				 * 
				 * @param value allowed object is {@link XMLGregorianCalendar }
				 * 
				 */
				public void setDatumIskrcaja(XMLGregorianCalendar value) {
								this.datumIskrcaja = value;
				}

				/**
				 * Gets the value of the mjestoKupnje property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getMjestoKupnje() {
								return mjestoKupnje;
				}

				/**
				 * Sets the value of the mjestoKupnje property.
				 * 
				 * @param value allowed object is {@link String }
				 * 
				 */
				public void setMjestoKupnje(String value) {
								this.mjestoKupnje = value;
				}

				/**
				 * Gets the value of the mjestoIskrcaja property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getMjestoIskrcaja() {
								return mjestoIskrcaja;
				}

				/**
				 * Sets the value of the mjestoIskrcaja property.
				 * 
				 * @param value allowed object is {@link String }
				 * 
				 */
				public void setMjestoIskrcaja(String value) {
								this.mjestoIskrcaja = value;
				}

				/**
				 * Gets the value of the cfr property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getCFR() {
								return cfr;
				}

				/**
				 * Sets the value of the cfr property.
				 * 
				 * @param value allowed object is {@link String }
				 * 
				 */
				public void setCFR(String value) {
								this.cfr = value;
				}

				/**
				 * Gets the value of the brojPopratnice property.
				 * 
				 */
				public int getBrojPopratnice() {
								return brojPopratnice;
				}

				/**
				 * Sets the value of the brojPopratnice property.
				 * 
				 */
				public void setBrojPopratnice(int value) {
								this.brojPopratnice = value;
				}

				/**
				 * Gets the value of the brojIskrcajneDeklaracije property.
				 * 
				 */
				public int getBrojIskrcajneDeklaracije() {
								return brojIskrcajneDeklaracije;
				}

				/**
				 * Sets the value of the brojIskrcajneDeklaracije property.
				 * 
				 */
				public void setBrojIskrcajneDeklaracije(int value) {
								this.brojIskrcajneDeklaracije = value;
				}

				/**
				 * Gets the value of the predbrojIskrcajneDeklaracije property.
				 * 
				 */
				public int getPredbrojIskrcajneDeklaracije() {
								return predbrojIskrcajneDeklaracije;
				}

				/**
				 * Sets the value of the predbrojIskrcajneDeklaracije property.
				 * 
				 */
				public void setPredbrojIskrcajneDeklaracije(int value) {
								this.predbrojIskrcajneDeklaracije = value;
				}

				/**
				 * Gets the value of the brojIzvjesca property.
				 * 
				 */
				public int getBrojIzvjesca() {
								return brojIzvjesca;
				}

				/**
				 * Sets the value of the brojIzvjesca property.
				 * 
				 */
				public void setBrojIzvjesca(int value) {
								this.brojIzvjesca = value;
				}

				/**
				 * Gets the value of the predbrojIzvjesca property.
				 * 
				 */
				public int getPredbrojIzvjesca() {
								return predbrojIzvjesca;
				}

				/**
				 * Sets the value of the predbrojIzvjesca property.
				 * 
				 */
				public void setPredbrojIzvjesca(int value) {
								this.predbrojIzvjesca = value;
				}

				/**
				 * Gets the value of the transportniList property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getTransportniList() {
								return transportniList;
				}

				/**
				 * Sets the value of the transportniList property.
				 * 
				 * @param value allowed object is {@link String }
				 * 
				 */
				public void setTransportniList(String value) {
								this.transportniList = value;
				}

				/**
				 * Gets the value of the zona property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getZona() {
								return zona;
				}

				/**
				 * Sets the value of the zona property.
				 * 
				 * @param value allowed object is {@link String }
				 * 
				 */
				public void setZona(String value) {
								this.zona = value;
				}

				/**
				 * Gets the value of the stavke property.
				 * 
				 * @return possible object is {@link ArrayOfProdajniListStavka }
				 * 
				 */
				public ArrayOfProdajniListStavka getStavke() {
								return stavke;
				}

				/**
				 * Sets the value of the stavke property.
				 * 
				 * @param value allowed object is {@link ArrayOfProdajniListStavka }
				 * 
				 */
				public void setStavke(ArrayOfProdajniListStavka value) {
								this.stavke = value;
				}

}
