/*
 * Builds the JAXB request object for a sales list from plain Java values and appends line items to
 * it. kreiraj_ProdajniList must run before anything reads objFactory, because it creates that
 * shared factory on first use; other classes read the field directly after that call.
 * dodajstavku_PL then adds one item per call to a list returned by kreiraj_ProdajniList. In both
 * methods, an optional string argument is copied only when it is non-null and non-empty; numeric
 * arguments are always copied.
 */
package hr.obradex.riba.util;

import hr.obradex.xml.ribaPL.ArrayOfProdajniListStavka;
import hr.obradex.xml.ribaPL.ObjectFactory;
import hr.obradex.xml.ribaPL.ProdajniList;
import hr.obradex.xml.ribaPL.ProdajniListStavka;

import java.math.BigDecimal;
import java.security.Key;
import java.security.KeyStore;
import java.security.Signature;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class ProdajniListUtils {
	
	public static ObjectFactory objFactory = null;
	static KeyStore keyStore =null;
	static Key privatni = null;
	static Signature biljeznik = null;
	static JAXBContext jcu = null;
	static Unmarshaller u = null;
	static String certpass = null;

	public static ProdajniList kreiraj_ProdajniList(
			int p_KupacId,
			Date p_DatumKupnje,
			Date p_DatumIskrcaja,
			String p_MjestoKupnje,
			int p_MjestoKupnjeId,
			String p_MjestoIskrcaja,
			int p_MjestoIskrcajaId,
			String p_CFR,
			int p_BrojPopratnice,
			int p_BrojIskrcajneDeklaracije,
			int p_PredbrojIskrcajneDeklaracije,
			int p_BrojIzvjesca,
			int p_PredbrojIzvjesca,
			String p_TransportniList,
			String p_Zona) throws DatatypeConfigurationException{		
		// The factory is created on the first call and reused by every later call and by any
		// caller that reads the public field.
		if(objFactory == null){
			
			objFactory = new ObjectFactory();
		}
		ProdajniList plist = ProdajniListUtils.objFactory.createProdajniList();
		
		plist.setKupacId(p_KupacId);
		
		// One calendar serves both dates: each XMLGregorianCalendar is built from its current
		// fields before the next setTime call changes them.
		GregorianCalendar c = new GregorianCalendar();
		XMLGregorianCalendar g_DatumKupnje,g_DatumIskrcaja;
		
		c.setTime(p_DatumKupnje);
        // DatatypeFactory.newInstance can throw DatatypeConfigurationException, which is why the
        // method declares it.
        g_DatumKupnje = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
        plist.setDatumKupnje(g_DatumKupnje); 
        
        c.setTime(p_DatumIskrcaja);
        g_DatumIskrcaja = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
        plist.setDatumIskrcaja(g_DatumIskrcaja); 
        
        // A null or empty string leaves the field unset instead of storing an empty value.
        if (p_MjestoKupnje!=null && 0!=p_MjestoKupnje.compareTo("")){
        	plist.setMjestoKupnje(p_MjestoKupnje);
        }
        
        if (p_MjestoIskrcaja!=null && 0!=p_MjestoIskrcaja.compareTo("")){
        	plist.setMjestoIskrcaja(p_MjestoIskrcaja);
        }
        
        if (p_CFR!=null && 0!=p_CFR.compareTo("")){
        	plist.setCFR(p_CFR);
        }
        
        // Integer fields are copied as given, zero included; the transport list string is set even
        // when it is null or empty.
        plist.setBrojPopratnice(p_BrojPopratnice);
        plist.setBrojIskrcajneDeklaracije(p_BrojIskrcajneDeklaracije);
        plist.setPredbrojIskrcajneDeklaracije(p_PredbrojIskrcajneDeklaracije);
        plist.setBrojIzvjesca(p_BrojIzvjesca);
        plist.setPredbrojIzvjesca(p_PredbrojIzvjesca);
        plist.setTransportniList(p_TransportniList);
        
        if (p_Zona!=null && 0!=p_Zona.compareTo("")){
        	plist.setZona(p_Zona);
        }
		
		return plist;
	}
	
	/**
	 * p_List must not be null; it is normally the object returned by kreiraj_ProdajniList.
	 */
	public static void dodajstavku_PL( ProdajniList p_List,
			int p_VrstamorgID,
			int p_StanjeRibe,
			double p_KolicinaKg,
			double p_JedinicnaCijena,
			String p_Velicina,
			String  p_Prezentacija,
			String  p_Prezervacija,
			String  p_Svjezina,
			int p_Odrediste){
		
		// The item container is created when the first item is added and reused for every later
		// item.
		if (p_List.getStavke()==null){
			 ArrayOfProdajniListStavka arst = new ArrayOfProdajniListStavka();
			p_List.setStavke(arst);
		}
		ProdajniListStavka st = new ProdajniListStavka();
		st.setVrstamorgID(p_VrstamorgID);
		st.setStanjeRibe(p_StanjeRibe);
		
		// new BigDecimal(double) takes the exact binary value, then rounds to two decimals
		// half-up: 12.5 becomes 12.50 and 1.125 becomes 1.13.
		BigDecimal a = new BigDecimal(p_KolicinaKg);
		BigDecimal b = a.setScale(2, BigDecimal.ROUND_HALF_UP);		
		st.setKolicinaKg(b); 
		
		a =  new BigDecimal(p_JedinicnaCijena);
		b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
		st.setJedinicnaCijena(b);
		
		if (p_Velicina!=null && 0!=p_Velicina.compareTo("")){
			st.setVelicina(p_Velicina);             
		}
		
		if (p_Prezentacija!=null && 0!=p_Prezentacija.compareTo("")){
      	st.setPrezentacija(p_Prezentacija);             
      }
		
		if (p_Prezervacija!=null && 0!=p_Prezervacija.compareTo("")){
			st.setPrezervacija(p_Prezervacija);             
      }
		
		if (p_Svjezina!=null && 0!=p_Svjezina.compareTo("")){
			st.setSvjezina(p_Svjezina);
      }
		
		st.setOdrediste(p_Odrediste);
		// Each item goes at the end of the list, so call order sets item order, and identical
		// items are kept as separate entries.
		p_List.getStavke().getProdajniListStavka().add(st);
	}

}
