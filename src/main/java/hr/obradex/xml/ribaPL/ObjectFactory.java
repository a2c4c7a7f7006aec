package hr.obradex.xml.ribaPL;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the hr.obradex.xml.ribaPL package.
 * 
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

				/**
				 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: hr.obradex.xml.ribaPL
				 * 
				 */
				public ObjectFactory() {}

				/**
				 * Create an instance of {@link DohvatiMjestaKupnjeResponse }
				 * 
				 */
				public DohvatiMjestaKupnjeResponse createDohvatiMjestaKupnjeResponse() {
								// Each factory method only calls the no-arg constructor. JAXB uses
								// this @XmlRegistry class to discover the bound types, so a new
								// type needs a method here too.
								return new DohvatiMjestaKupnjeResponse();
				}

				/**
				 * Create an instance of {@link DohvatiIskrcajnaMjestaResponse }
				 * 
				 */
				public DohvatiIskrcajnaMjestaResponse createDohvatiIskrcajnaMjestaResponse() {
								return new DohvatiIskrcajnaMjestaResponse();
				}

				/**
				 * Create an instance of {@link DohvatiIskrcajnaMjesta }
				 * 
				 */
				public DohvatiIskrcajnaMjesta createDohvatiIskrcajnaMjesta() {
								return new DohvatiIskrcajnaMjesta();
				}

				/**
				 * Create an instance of {@link DodajNoviProdajniList }
				 * 
				 */
				public DodajNoviProdajniList createDodajNoviProdajniList() {
								return new DodajNoviProdajniList();
				}

				/**
				 * Create an instance of {@link ProdajniList }
				 * 
				 */
				public ProdajniList createProdajniList() {
								return new ProdajniList();
				}

				/**
				 * Create an instance of {@link DohvatiMjestaKupnje }
				 * 
				 */
				public DohvatiMjestaKupnje createDohvatiMjestaKupnje() {
								return new DohvatiMjestaKupnje();
				}

				/**
				 * Create an instance of {@link DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult }
				 * 
				 */
				public DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult createDohvatiMjestaKupnjeResponseDohvatiMjestaKupnjeResult() {
								// The nested result classes are static, so they are built without
								// an enclosing response instance.
								return new DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult();
				}

				/**
				 * Create an instance of {@link DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult }
				 * 
				 */
				public DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult createDohvatiIskrcajnaMjestaResponseDohvatiIskrcajnaMjestaResult() {
								return new DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult();
				}

				/**
				 * Create an instance of {@link DodajNoviProdajniListResponse }
				 * 
				 */
				public DodajNoviProdajniListResponse createDodajNoviProdajniListResponse() {
								return new DodajNoviProdajniListResponse();
				}

				/**
				 * Create an instance of {@link Rezultat }
				 * 
				 */
				public Rezultat createRezultat() {
								return new Rezultat();
				}

				/**
				 * Create an instance of {@link ArrayOfProdajniListStavka }
				 * 
				 */
				public ArrayOfProdajniListStavka createArrayOfProdajniListStavka() {
								return new ArrayOfProdajniListStavka();
				}

				/**
				 * Create an instance of {@link ProdajniListStavka }
				 * 
				 */
				public ProdajniListStavka createProdajniListStavka() {
								return new ProdajniListStavka();
				}

}
