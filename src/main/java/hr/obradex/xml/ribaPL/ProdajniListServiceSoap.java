package hr.obradex.xml.ribaPL;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "ProdajniListServiceSoap", targetNamespace = "http://tempuri.org/")
@XmlSeeAlso({
    // Listing ObjectFactory makes JAXB load this package's element factory, so types reached only
    // through it are known to the context built for the proxy.
    ObjectFactory.class
})
public interface ProdajniListServiceSoap {


    /**
     * 
     * @param korisnickoIme
     * @param lozinka
     * @param details
     * @return
     *     returns hr.obradex.xml.ribaPL.Rezultat
     */
    @WebMethod(operationName = "DodajNoviProdajniList", action = "http://tempuri.org/DodajNoviProdajniList")
    @WebResult(name = "DodajNoviProdajniListResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "DodajNoviProdajniList", targetNamespace = "http://tempuri.org/", className = "hr.obradex.xml.ribaPL.DodajNoviProdajniList")
    @ResponseWrapper(localName = "DodajNoviProdajniListResponse", targetNamespace = "http://tempuri.org/", className = "hr.obradex.xml.ribaPL.DodajNoviProdajniListResponse")
    public Rezultat dodajNoviProdajniList(
        @WebParam(name = "korisnicko_ime", targetNamespace = "http://tempuri.org/")
        String korisnickoIme,
        @WebParam(name = "lozinka", targetNamespace = "http://tempuri.org/")
        String lozinka,
        @WebParam(name = "details", targetNamespace = "http://tempuri.org/")
        ProdajniList details);

    /**
     * 
     * @return
     *     returns hr.obradex.xml.ribaPL.DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult
     */
    @WebMethod(operationName = "DohvatiIskrcajnaMjesta", action = "http://tempuri.org/DohvatiIskrcajnaMjesta")
    @WebResult(name = "DohvatiIskrcajnaMjestaResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "DohvatiIskrcajnaMjesta", targetNamespace = "http://tempuri.org/", className = "hr.obradex.xml.ribaPL.DohvatiIskrcajnaMjesta")
    @ResponseWrapper(localName = "DohvatiIskrcajnaMjestaResponse", targetNamespace = "http://tempuri.org/", className = "hr.obradex.xml.ribaPL.DohvatiIskrcajnaMjestaResponse")
    public DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult dohvatiIskrcajnaMjesta();

    /**
     * 
     * @return
     *     returns hr.obradex.xml.ribaPL.DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult
     */
    @WebMethod(operationName = "DohvatiMjestaKupnje", action = "http://tempuri.org/DohvatiMjestaKupnje")
    @WebResult(name = "DohvatiMjestaKupnjeResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "DohvatiMjestaKupnje", targetNamespace = "http://tempuri.org/", className = "hr.obradex.xml.ribaPL.DohvatiMjestaKupnje")
    @ResponseWrapper(localName = "DohvatiMjestaKupnjeResponse", targetNamespace = "http://tempuri.org/", className = "hr.obradex.xml.ribaPL.DohvatiMjestaKupnjeResponse")
    public DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult dohvatiMjestaKupnje();

}
