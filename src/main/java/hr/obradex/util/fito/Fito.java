/*
 * Connects the program to a remote plant-protection-product REST service. The constructor loads
 * the base URL, a service switch, the product group, the owner and operator OIBs, timeouts and an
 * X-API-KEY, and the later calls reuse those fields. preuzmiKatalogSZB downloads the catalogue and
 * passes each entry to ObradiSZB, which upserts header rows in tfitogla and packaging rows in
 * tfitosta. provjeriArtikle and prodaja read a document's group lines from a caller-named line
 * table, verify participants through verifyPart, and post product checks or sales. Outcomes are
 * reported through kodGreske and sGreska as well as return values.
 */
package hr.obradex.util.fito;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;

/**
 * State is per instance and is not reset between calls: kodGreske and sGreska keep the last
 * outcome until another method overwrites them, and i_ins and i_upd are zeroed only by
 * preuzmiKatalogSZB.
 */
public class Fito {
	public Connection      con;
	/**
	 * Context values taken from args positions 0 to 6 in declaration order; they stay as strings
	 * and are converted with Fun.Str2Int wherever SQL needs an int.
	 */
	public String w_poduzece= "0";
	public String w_nivo	= "0";
	public String w_skladiste= "0";
	public String w_trgovina= "0";
	public String w_godina	= "0";
	public String w_status	= "0";
	public String w_operater= "0";
	
	private String  sX_API_KEY  = "";										// The API token containing the information to what company buyer wants to connect
	/**
	 * Comes from the F_SERVIS check value; when it is zero the constructor returns early, so
	 * group, OIBs, timeouts and key keep their defaults.
	 */
	private boolean bFITO_SERVICE  = false;	
	/**
	 * Endpoint paths such as "sales" or "verify/product" are appended with no separator, so the
	 * configured value has to end with one.
	 */
	private String  sFITO_URL  = "";	
	private String  sOIB_VLA =  "";											// OIB vlasnika
	private String  sOIB_OPER=  "";											// OIB prodavatelja
	/**
	 * Holds the last HTTP status as text, "200" after a successful constructor, or "9999" for
	 * failures raised locally.
	 */
	private String kodGreske = "";											// kod greske ako se desi
	private String  sGreska  = "";   										// poruka greske
	/**
	 * Zero means not configured; provjeriArtikle and prodaja refuse to run with it.
	 */
	private int	  	i_fito_grupa =  0;          							// sifrogr u prati sifrogr za fito
	
	/**
	 * Connect and read timeouts in milliseconds for every HTTP call, 10000 unless the F_CTIM and
	 * F_RTIM checks give other values.
	 */
	private int i_ctim= 10000;
	private int i_rtim= 10000;
	
	/**
	 * Counts packaging rows inserted and updated by ObradiSZB during one preuzmiKatalogSZB run;
	 * header rows in tfitogla are not counted.
	 */
	private int i_ins = 0;
	private int i_upd=  0;
	
	/**
	 * Needs at least seven args. Every exception, including the BMExceptions thrown below for a
	 * missing group, invalid OIBs or a missing key, is caught at the end, so the object is always
	 * built and failure shows only as kodGreske "9999" with the message in sGreska.
	 */
	public Fito(String[] args ) throws BMException {
		try {
			this.w_poduzece=args[0];	
			this.w_nivo    =args[1];	
			this.w_skladiste=args[2];	
			this.w_trgovina=args[3];	
			this.w_godina  =args[4];	
			this.w_status  =args[5];	
			this.w_operater=args[6];
			// Success is assumed here; the catch block overwrites it.
			this.kodGreske="200";
			
			// Read before the service switch, so the URL is filled even when the service is off.
			this.sFITO_URL = Fun.GetCheck(IniXml.getConnection(),w_poduzece,"FITO","F_URL").trim();
			
			String sfs = Fun.GetCheck(IniXml.getConnection(),w_poduzece,"FITO","F_SERVIS").trim();
			this.bFITO_SERVICE = (Fun.Str2Int(sfs) != 0);
			// With the service off, isFito returns false and kodGreske stays "200"; nothing after
			// this point is loaded.
			if(!bFITO_SERVICE) return;
			
			// The default "0" makes an absent check fail the test just below.
			this.i_fito_grupa = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(),w_poduzece,"Mp21p01","FITO-GRUPA","0").trim());
			if(this.i_fito_grupa == 0) {
				throw new BMException("Nije prijavljena FITO-GRUPA u konfiguraciji CHECK-ova za program Mp21p01");
			}
			
			// Owner OIB of the company, checked with Fun.KontrolaOIB before use.
			sOIB_VLA = Fun.GetOIB(IniXml.getConnection(), w_poduzece);
			if( !Fun.KontrolaOIB(sOIB_VLA) ) {
				throw new BMException("OIB poduzeca nije ispravan ("+ w_poduzece+ "/" + sOIB_VLA + ") !!!");
			}
			
			// Operator OIB, looked up by company number and operator code; it is sent later as the
			// seller in every verification and sale.
			sOIB_OPER = Fun_pos.citaj_oib_konobara(Fun.Str2Int(w_poduzece), w_operater).trim();
			if( !Fun.KontrolaOIB(sOIB_OPER) ) {
				throw new BMException("OIB operatera/prodavača nije ispravan ("+ w_operater+ "/" + sOIB_OPER + ") !!!");
			}
			
			// Both timeouts are read only when the service is on; otherwise the 10000 field
			// defaults remain.
			this.i_ctim = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(),w_poduzece,"FITO","F_CTIM","10000"));
			this.i_rtim = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(),w_poduzece,"FITO","F_RTIM","10000"));
			
			// The store's partner may have several contact rows; only one whose trimmed kontakt
			// equals '@FITO' is joined, and its email column is taken as the API key.
			Connection con = IniXml.getConnection();
			String sql = 
					" select " +
					"    t2.email" +
					"  from ttrgovin t1" +
					" left join tpartner_tel t2 on" +
					"        t2.poduzece = t1.poduzece and" +
					"        t2.sifpart  = t1.sifpart  and" +
					"        trim (' ' from coalesce(t2.kontakt,''))  = '@FITO'" +
					"  where" +
					"        t1.poduzece = ?" +
					"   and t1.siftrg   = ?"
   			;
			
			// Bound parameters: company number first, store number second.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			
			this.sX_API_KEY = "";
			
			// Only the first row is used; the query has no ordering, so which one is returned when
			// several contacts match is not fixed.
			if (rs.next()) {
				sX_API_KEY = Fun.myGetString(rs,"email").trim();
			}
				
			// An empty key, whether the store row is missing or no '@FITO' contact is joined,
			// aborts construction through the catch below.
			if(this.sX_API_KEY.compareTo("") == 0) {
				throw new BMException("Nije prijavljen @FITO u partneru za trgovinu br. " + w_trgovina);
			}
			
			rs.close();
			stmt_read.close();
			
			
		} catch (Exception e) {
			// Errors are printed to standard output and recorded in kodGreske and sGreska instead
			// of being thrown.
			System.out.println(e.getMessage());
			e.printStackTrace();
			
			this.setKodGreske("9999");
			this.setGreska(e.getMessage());
		}
    }

	public boolean isFito() {
		return this.bFITO_SERVICE;
	}
	
	public String getKodGreske() {
        return this.kodGreske;
    }
    public void setKodGreske(String err) {
    	this.kodGreske = err;
    }
	
	public String getGreska() {
        return this.sGreska;
    }
    public void setGreska(String err) {
    	this.sGreska = err;
    }
    
    /**
     * Upserts one catalogue entry. The header fields are compared with the tfitogla row keyed by
     * company and pppId, and a row is written only when none exists or a field differs. Each
     * packaging element is then handled the same way against tfitosta, keyed by company, pppId and
     * pId. Exceptions are logged and swallowed, so a bad entry stops only its own remaining
     * packaging; preuzmiKatalogSZB goes on with the next entry.
     */
    public void ObradiSZB(JsonObject s) {
    	try {
    		// Gson's get returns null for an absent key, so pppId, productName, unitOfMeasure and
    		// the nullable fields must all be present; an absent one ends in an exception that
    		// abandons the entry.
    		int pppId = s.get("pppId").getAsInt();
    		String productName = s.get("productName").getAsString().trim();
    		
    		String productDescription = "";
    		// Only an explicit JSON null is tolerated; a null value leaves the empty string or
    		// null date set above.
    		if(!s.get("productDescription").isJsonNull()) {
    			productDescription = s.get("productDescription").getAsString().trim();
    		}
    		
    		String registrationOwner = "";
    		Date registrationDate = null;
    		Date registrationEndDate = null;
    		Date expiryDateForSaleOfStock = null;
    		Date expiryDateForSaleAndUseOfStock = null;
    		
    		// Dates arrive as yyyy-MM-dd text and are parsed with that pattern.
    		if(!s.get("registrationDate").isJsonNull()) {
    			registrationDate = Fun.Str2Date(s.get("registrationDate").getAsString(), "yyyy-MM-dd");
    		}
    		if(!s.get("registrationEndDate").isJsonNull()) {
    			registrationEndDate = Fun.Str2Date(s.get("registrationEndDate").getAsString(), "yyyy-MM-dd");
    		}
    		if(!s.get("expiryDateForSaleOfStock").isJsonNull()) {
    			expiryDateForSaleOfStock = Fun.Str2Date(s.get("expiryDateForSaleOfStock").getAsString(), "yyyy-MM-dd");
    		}
    		if(!s.get("expiryDateForSaleAndUseOfStock").isJsonNull()) {
    			expiryDateForSaleAndUseOfStock = Fun.Str2Date(s.get("expiryDateForSaleAndUseOfStock").getAsString(), "yyyy-MM-dd");
    		}
    		
    		String unitOfMeasure = s.get("unitOfMeasure").getAsString().trim();
    		if(!s.get("registrationOwner").isJsonNull()) {
    			registrationOwner = s.get("registrationOwner").getAsString().trim();
    		}   		
    		
    		// Taken before the header is written, but only iterated after it, so header changes
    		// are saved even if packaging processing fails later.
    		JsonArray pk = s.getAsJsonArray("packaging");
    		
    		PreparedStatement stmtui;
    		
    		Connection con = IniXml.getConnection();
    		String sql = 
    				" select " +
    		    	"   productName," +
    		    	"   productDescription," +
    		    	"   registrationDate," +
    		    	"     registrationEndDate," +
    		    	"   expiryDateForSaleOfStock," +
    		    	"   expiryDateForSaleAndUseOfStock," +
    		    	"   unitOfMeasure," +
    		    	"     registrationOwner" +
    		    	" from tfitogla" +
    		    	" where poduzece = ?" +
    		    	"   and pppId    = ?"
 			;
    		
    		// Reads the stored header so that an unchanged entry causes no write.
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setInt(1, Fun.Str2Int(this.w_poduzece));
    		stmt_read.setInt(2, pppId);
       		ResultSet rs = stmt_read.executeQuery();
       		stmtui = null;
       		boolean uiflag = false;
       		// An existing row is updated only when the comparison finds a difference; otherwise
       		// uiflag stays false and nothing is written.
       		if(rs.next()) {
       			// provjera promjena
       			String w_productName = Fun.myGetString(rs,"productName").trim();;
       			String w_productDescription = Fun.myGetString(rs,"productDescription").trim();;
       			Date w_registrationDate = Fun.myGetDate(rs,"registrationDate");
       			Date w_registrationEndDate = Fun.myGetDate(rs,"registrationEndDate");
       			Date w_expiryDateForSaleOfStock = Fun.myGetDate(rs,"expiryDateForSaleOfStock");;
       			Date w_expiryDateForSaleAndUseOfStock = Fun.myGetDate(rs,"expiryDateForSaleAndUseOfStock");
       			String w_unitOfMeasure = Fun.myGetString(rs,"unitOfMeasure").trim();
       			String w_registrationOwner = Fun.myGetString(rs,"registrationOwner").trim();
       			
       			// Dates are compared as yyyy-MM-dd text on both sides, so a time-of-day part in a
       			// stored value does not count as a change.
       			if (
       				w_productName.compareTo(productName) != 0 ||
       				w_productDescription.compareTo(productDescription) != 0 ||
       				Fun.FormatDate(w_registrationDate,"yyyy-MM-dd").compareTo(Fun.FormatDate(registrationDate,"yyyy-MM-dd")) != 0 ||
       				Fun.FormatDate(w_registrationEndDate,"yyyy-MM-dd").compareTo(Fun.FormatDate(registrationEndDate,"yyyy-MM-dd")) != 0 ||
       				Fun.FormatDate(w_expiryDateForSaleOfStock,"yyyy-MM-dd").compareTo(Fun.FormatDate(expiryDateForSaleOfStock,"yyyy-MM-dd")) != 0 ||
       				Fun.FormatDate(w_expiryDateForSaleAndUseOfStock,"yyyy-MM-dd").compareTo(Fun.FormatDate(expiryDateForSaleAndUseOfStock,"yyyy-MM-dd")) != 0 ||
       				w_unitOfMeasure.compareTo(unitOfMeasure) != 0 ||
       				w_registrationOwner.compareTo(registrationOwner) != 0
       			) {
       				uiflag = true;
       				// The update and the insert below both list the eight data columns first and
       				// company and pppId last, so one set of parameter bindings serves either
       				// statement.
       				stmtui =  con.prepareStatement(
           	    		    "update tfitogla set" +
           	    		    "   productName = ?," +
           	    		    "   productDescription  = ?," +
           	    		    "   registrationDate    = ?," +
           	    		    "   registrationEndDate = ?," +
           	    		    "   expiryDateForSaleOfStock = ?," +
           	    		    "   expiryDateForSaleAndUseOfStock = ?," +
           	    		    "   unitOfMeasure = ?," +
           	    		    "       registrationOwner = ?" +
           	    		    "   where" +
           	    		    "   poduzece = ? and" +
        	    		    "   pppId    = ?"
     		    	);  
    			}
       		}
       		else {
       			// Status novi artikl - INSERT
       			uiflag = true;
		    		// A missing row means a new catalogue product.
		    		stmtui = con.prepareStatement(
		    			"insert into tfitogla (" +
		    			"   productName," +
		    			"   productDescription," +
		    			"   registrationDate," +
		    			"     registrationEndDate," +
		    			"   expiryDateForSaleOfStock," +
		    			"   expiryDateForSaleAndUseOfStock," +
		    			"   unitOfMeasure," +
		    			"     registrationOwner," +
		    			"   poduzece," +
		    			"   pppId" +
		    			" ) values" +
		    			"   ( ?,?,?,?,?,?,?,?,?,? )    "
		    		);
       		}
       		
       		// The read statement is closed before the write runs on the same connection.
       		rs.close();
       		stmt_read.close();
       		// Parameter positions 1 to 8 are data columns and 9 and 10 the key, matching both
       		// statement shapes.
       		if(uiflag) {
       			Fun.safeSetString(stmtui, 1, productName, 256);
       			Fun.safeSetString(stmtui, 2, productDescription, 65536);
       			// A null date is bound as SQL NULL of type DATE; a present one is converted to
       			// java.sql.Date from its millisecond value.
       			if(registrationDate != null) stmtui.setDate(3, new java.sql.Date(registrationDate.getTime()));
       			else stmtui.setNull(3, Types.DATE);
    			if(registrationEndDate != null) stmtui.setDate(4, new java.sql.Date(registrationEndDate.getTime()));
    			else stmtui.setNull(4, Types.DATE);
    			if(expiryDateForSaleOfStock != null) stmtui.setDate(5, new java.sql.Date(expiryDateForSaleOfStock.getTime()));
    			else stmtui.setNull(5, Types.DATE);
    			if(expiryDateForSaleAndUseOfStock != null) stmtui.setDate(6, new java.sql.Date(expiryDateForSaleAndUseOfStock.getTime()));
    			else stmtui.setNull(6, Types.DATE);
    			Fun.safeSetString(stmtui, 7, unitOfMeasure, 3);
    			Fun.safeSetString(stmtui, 8, registrationOwner, 256);
               	// Company and pppId come last: as WHERE keys for the update and as the final
               	// insert columns.
               	stmtui.setInt(9, Fun.Str2Int(this.w_poduzece));
               	stmtui.setInt(10, pppId);       	
    			stmtui.executeUpdate();
    			stmtui.close();
       		}
       		
       		// provjera packaging
       		for (int i = 0; i < pk.size(); i++) {
       			JsonObject p = pk.get(i).getAsJsonObject();
       			int id = p.get("id").getAsInt();
       			String ptype = p.get("type").getAsString().trim();
       			// Reset for each element so that a date from the header or from the previous
       			// element is not carried over when this element's date is null.
       			registrationDate = null;
        		registrationEndDate = null;
        		if(!p.get("registrationDate").isJsonNull()) {
        			registrationDate = Fun.Str2Date(p.get("registrationDate").getAsString(), "yyyy-MM-dd");
        		}
        		if(!p.get("registrationEndDate").isJsonNull()) {
        			registrationEndDate = Fun.Str2Date(p.get("registrationEndDate").getAsString(), "yyyy-MM-dd");    			
        		}
        		// Kept as trimmed text and compared as text, so "10" and "10.0" count as
        		// different.
        		String approvedQuantity = p.get("approvedQuantity").getAsString().trim();
        		// usageTypeCode is stored per packaging row; prodaja later orders document lines
        		// by it.
        		int usageTypeCode = p.get("usageTypeCode").getAsInt();
        		 		            		
        		sql = 
        				" select " +
        		    	"    ptype," +
        		    	"   registrationDate," +
        		    	"     registrationEndDate," +
        		    	"   approvedQuantity," +
        		    	"    usageTypeCode" +
        		    	"   from tfitosta" +
        		    	"   where poduzece = ?" +
        		    	"   and pppId    = ?" + 
        		    	"   and pId      = ?"
     			;
        		
        		// The read handle is reused; the header read was already closed above.
        		stmt_read = con.prepareStatement(sql);
        		stmt_read.setInt(1, Fun.Str2Int(this.w_poduzece));
        		stmt_read.setInt(2, pppId);
        		stmt_read.setInt(3, id);
           		rs = stmt_read.executeQuery();
           		stmtui = null;
           		uiflag = false;
           		// The same pattern as the header: compare when a row exists, insert when none
           		// does.
           		if(rs.next()) {
           			// provjera promjena
           			String ws_ptype = Fun.myGetString(rs,"ptype").trim();
               		Date ws_registrationDate = Fun.myGetDate(rs,"registrationDate");
               		Date ws_registrationEndDate = Fun.myGetDate(rs,"registrationEndDate");
               		String ws_approvedQuantity = Fun.myGetString(rs,"approvedQuantity").trim();
               		int ws_usageTypeCode = rs.getInt("usageTypeCode");
               		
               		// Any difference in type, either date (compared as day text), quantity or
               		// usage code triggers a full-row update.
               		if (ws_ptype.compareTo(ptype) != 0 ||
           				Fun.FormatDate(ws_registrationDate,"yyyy-MM-dd").compareTo(Fun.FormatDate(registrationDate,"yyyy-MM-dd")) != 0 ||
           				Fun.FormatDate(ws_registrationEndDate,"yyyy-MM-dd").compareTo(Fun.FormatDate(registrationEndDate,"yyyy-MM-dd")) != 0 ||
           				ws_approvedQuantity.compareTo(approvedQuantity) !=0 || 
           				ws_usageTypeCode != usageTypeCode
	       			) {
               			// Counted in the summary message built by preuzmiKatalogSZB.
               			i_upd++;
               			uiflag = true;
               			// Five data columns first, then company, pppId and pId, matching the
               			// insert's column order.
               			stmtui =  con.prepareStatement(
	           	    		    "update tfitosta set" +
	           	    		    "   ptype = ?," +
	           	    		    "   registrationDate    = ?," +
	           	    		    "   registrationEndDate = ?," +
	           	    		    "   approvedQuantity  = ?," +
	        	    		    "       usageTypeCode = ?" +
	        	    		    "   where" +
	           	    		    "   poduzece = ? and" +
	        	    		    "   pppId    = ? and" +
	        	    		    "   pId      = ?"
	        		    );
                   	}
           		}
           		else {
           			// Status novi artikl - INSERT
           			i_ins++;
           			uiflag = true;
		    		// Neither statement here writes sifart, which the document queries join on;
		    		// until that column links a row to an article, those queries report the
		    		// article as not linked to the catalogue.
		    		stmtui = con.prepareStatement(
		    			"insert into tfitosta (" +
		    			"   ptype," +
		    			"   registrationDate," +
		    			"     registrationEndDate," +
		    			"   approvedQuantity," +
		    			"    usageTypeCode," +
		    			"      poduzece," +
		    			"   pppId   ," +
		    			"   pId" +
		    			" ) values" +
		    			"   ( ?,?,?,?,?,?,?,? )    "
		    		);
           		}
           		
           		rs.close();
           		stmt_read.close();
           		// Positions 1 to 5 are data and 6 to 8 the key, valid for both the update and the
           		// insert.
           		if(uiflag) {
           			Fun.safeSetString(stmtui, 1, ptype, 500);
           			if(registrationDate != null) stmtui.setDate(2, new java.sql.Date(registrationDate.getTime()));
            		else stmtui.setNull(2, Types.DATE);
        			if(registrationEndDate != null) stmtui.setDate(3, new java.sql.Date(registrationEndDate.getTime()));
        			else stmtui.setNull(3, Types.DATE);
        			Fun.safeSetString(stmtui, 4, approvedQuantity, 256);
        			stmtui.setInt(5, usageTypeCode);
        			
        			stmtui.setInt(6, Fun.Str2Int(this.w_poduzece));
                   	stmtui.setInt(7, pppId);       	
                   	stmtui.setInt(8, id);
        			stmtui.executeUpdate();
        			stmtui.close();
                }
       		}
    		    		
    	} catch (Exception e) {
        	// Swallowed so one faulty entry does not stop the caller's loop over the catalogue.
        	Fun.MyDebug("Fito.ObradiSZB: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
    	
    }
    
    /**
     * Fetches catalogue entries for the date range and upserts each via ObradiSZB. Returns true
     * only when the reply is 200 and the body parses as a JSON array. If parsing fails after a
     * 200, the outer catch logs it, kodGreske stays "200" and the method returns false.
     */
    public boolean preuzmiKatalogSZB(Date datregod, Date datregdo, boolean pak) {
    	boolean sndstat = false;
    	
    	try {
    		// Reset so that the summary message covers this run only.
    		this.i_upd=0;
    		this.i_ins=0;
    		    		
    		// Both dates are formatted as yyyy-MM-dd into the query string, and pak is appended as
    		// the text true or false.
    		URL url = new URL(sFITO_URL + "plant-protection-product" + 
    				"?startDate="  +Fun.FormatDate(datregod,"yyyy-MM-dd") +
    				"&endDate="    +Fun.FormatDate(datregdo,"yyyy-MM-dd") +
    				"&packagingContainsUsageTypes="+ pak);
        	
    		// A read-only GET; the key header identifies the company to the service.
    		HttpURLConnection con = (HttpURLConnection)url.openConnection();
        	
    		con.setRequestMethod("GET");
    		con.setRequestProperty("accept", "application/json");
    		con.setRequestProperty("X-API-KEY", sX_API_KEY);
    		con.setConnectTimeout(i_ctim);
    		con.setReadTimeout(i_rtim);
    		con.setDoOutput(false);
    		
    		// getResponseCode sends the request; the status is stored as text, so 401 becomes
    		// "401".
    		int status = con.getResponseCode();
    		this.setKodGreske(status + "");
    		StringBuilder content = new StringBuilder();
    		// For statuses other than 200 the body is not read.
    		if(status == HttpURLConnection.HTTP_OK) {
    			BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
    			String inputLine;
   				// Lines are joined without separators, which is harmless for JSON.
   				while ((inputLine = in.readLine()) != null) {
   					content.append(inputLine);
   				}
   				in.close();
    			con.disconnect();
    			
    			// The reply must be a top-level JSON array of product objects.
    			JsonArray jszblist = new Gson().fromJson(content.toString(), JsonArray.class);
    			for (int i = 0; i < jszblist.size(); i++) {
        			ObradiSZB(jszblist.get(i).getAsJsonObject());
        		}
    			// Set after the loop; ObradiSZB swallows its own errors, so a partial import still
    			// counts as success.
    			sndstat = true;
    			this.setGreska("Dodano " + i_ins + " stavaka / Ažurirano " + i_upd + " stavaka.");
    		}
    		else {
    			sndstat = false;
    			// Maps common statuses to readable messages; any other status reports its number.
    			switch(status) {
    				case HttpURLConnection.HTTP_UNAUTHORIZED:
    					this.setGreska("X-API-KEY(" + this.sX_API_KEY + ") nije ispravan - provjeri!");
    					break;
    				case HttpURLConnection.HTTP_NOT_FOUND:
    					this.setGreska("URL: " + url.toString() + " nije ispravan - provjeri!");
    					break;
    				case HttpURLConnection.HTTP_INTERNAL_ERROR:
    					this.setGreska("Server error.");
    					break;
    				default:
    					this.setGreska("Nepoznata greška " + status);
    			}
    		}    		
    	}
    	catch (Exception e1) {
    		Fun.MyDebug("Fito.preuzmiKatalogSZB: " + e1.getLocalizedMessage());
    		e1.printStackTrace();
    	}
    	
		return sndstat;
    }
    
    /**
     * Kupac aka customer može biti tvrtka, obrt ili proizvođač, stručna osoba ... pa bilo kakav OIB
     * @param oib
     * @return -1 kod greške ili ako nema razine, inače expertLevelCode kupca
     */
    public int provjeriKupca(String oib) {
    	// On a 200 reply the level comes from expertLevelCode; it is -1 on any failure or when
    	// that field is missing or not numeric.
    	return verifyPart(oib, "customer");
    }
    
    /**
     * Provjera prodavatelja prema OIB-u
     * @param oib
     * @return true ako je provjera prošla
     */
    public boolean provjeriProdavatelja(String oib) {
    	// For sellers verifyPart returns 0 on a 200 reply and -1 otherwise, so this is true
    	// exactly when the service answered 200.
    	if(verifyPart(oib, "seller") != -1) return true;
    	else return false;
    }
    
    /**
     * Zajednička provjera prema oibu i type
     * @param oib
     * @param pt
     * @return
     * -1 : nema levela ?
     */
    private int verifyPart(String oib, String pt) {
    	// Stays -1 unless a 200 reply is handled below.
    	int iLevel = -1;
    	
    	try {
    		// POSTs a JSON body {"oib": ..., "type": ...} to the participant verification
    		// endpoint.
    		URL url = new URL(sFITO_URL + "verify/participant");
        	
    		HttpURLConnection con = (HttpURLConnection)url.openConnection();
        	
    		con.setRequestMethod("POST");
    		con.setRequestProperty("Content-Type", "application/json; charset=utf-8"); 
    		con.setRequestProperty("Accept", "application/json; charset=utf-8"); 
    		con.setRequestProperty("X-API-KEY", sX_API_KEY);
    		con.setConnectTimeout(i_ctim);
    		con.setReadTimeout(i_rtim);
    		con.setDoOutput(true);
    		
    		GsonBuilder gb = new GsonBuilder();
	    	gb.disableHtmlEscaping();
	    	Gson gson = gb.create();

    		// Serialising a plain Object gives an empty JSON object, which the next lines fill
    		// with properties.
    		JsonElement jsonElement = gson.toJsonTree(new Object());
    		// Both values are URL-encoded before going into JSON; an 11-digit OIB and the words
    		// customer or seller contain nothing that encoding changes.
    		jsonElement.getAsJsonObject().addProperty("oib", URLEncoder.encode(oib, "UTF-8"));
    		jsonElement.getAsJsonObject().addProperty("type", URLEncoder.encode(pt, "UTF-8"));
    		
    		// The body must be written before getResponseCode, which sends the request and reads
    		// the reply.
    		DataOutputStream out = new DataOutputStream(con.getOutputStream());
    		String cont = gson.toJson(jsonElement);
			out.write(cont.getBytes("UTF-8"));
    		out.flush();
    		out.close();
    		
    		Fun.MyDebug("verifyPartRequest: " + cont);
    		
    		// The status is recorded whatever branch follows.
    		int status = con.getResponseCode();
    		this.setKodGreske(status + "");
    		StringBuilder content = new StringBuilder();
    		
    		// A 200 body comes from the input stream; other statuses carry their body on the error
    		// stream.
    		if(status == HttpURLConnection.HTTP_OK) {
    			BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
    			String inputLine;
   				while ((inputLine = in.readLine()) != null) {
   					content.append(inputLine);
   				}
   				in.close();
    		}
    		else {
    			// A failure while reading the error body is only logged, leaving content empty or
    			// partial.
    			try {
	    			BufferedReader in = new BufferedReader(
	                new InputStreamReader(con.getErrorStream(), StandardCharsets.UTF_8));
	    			String inputLine;
	   				while ((inputLine = in.readLine()) != null) {
	   					content.append(inputLine);
	   					content.append("\n");
	   				}
	   				in.close();
    			}
    			catch(Exception ers) {
    				Fun.MyDebug("verifyPartResponse: status = " + status + " exc:" + ers.getMessage());
    			}
    		}
    		
    		Fun.MyDebug("verifyPartResponse: " + content.toString());

    		
			// Parsed for both outcomes; the inner try blocks below absorb a missing field, so only
			// a body that is not valid JSON reaches the outer catch.
			JsonObject jobj = new Gson().fromJson(content.toString(), JsonObject.class);    			
    		
			// Sellers end with level 0 on success, which provjeriProdavatelja treats as passed.
			if(status == HttpURLConnection.HTTP_OK) {
    			iLevel = 0;
    			if(pt.compareTo("customer") == 0) {
    				try {
    					// A missing or non-numeric expertLevelCode makes the customer count as
    					// having no level.
    					iLevel = jobj.get("expertLevelCode").getAsInt();
    				}
    				catch(Exception ee) {
    					iLevel = -1;                                         	
    				}
    				
    				try {
    					// Even on success sGreska receives the service's text for the expert
    					// level, not "OK".
    					this.setGreska(jobj.get("expertLevel").getAsString());
    				}
    				catch(Exception ee) {
    					this.setGreska(ee.getLocalizedMessage());
    				}
    				
    			}
    			else {
    				this.setGreska("OK");
    			}
    		} 
			else {
	    		// The service's verificationErrorMessage becomes sGreska; if it is absent, the
	    		// exception message is used.
	    		iLevel = -1;
				try {
    				this.setGreska(jobj.get("verificationErrorMessage").getAsString());
    			}
				catch(Exception ee) {
					this.setGreska(ee.getLocalizedMessage());
				}
    		}
    		
    		con.disconnect();
    	}
    	catch (Exception e1) {
    		// Network, encoding or parse failures also give -1, with the exception message in
    		// sGreska.
    		iLevel = -1;
    		this.setGreska(e1.getLocalizedMessage());
    		Fun.MyDebug("Fito.verifyPart(" + oib + "," + pt + 
    				"): " + e1.getLocalizedMessage());
    		e1.printStackTrace();
    	}
    	
    	return iLevel;
    }
    
    /**
     * Provjerava artikle FITO grupe na dokumentu
     * @param tab
     * @param poduzece
     * @param godizd
     * @param sifskla
     * @param brojizd
     * @param oibkupca
     * @param provjeri : ako je true, prije provjere artikala provjerava kupca i prodavatelja
     * @return true ako je provjera prošla
     */
    public boolean provjeriArtikle(String tab, int poduzece, int godizd, int sifskla, int brojizd, String oibkupca, boolean provjeri) {
    	// Considers only document lines with a non-zero kolizl whose article is in the configured
    	// group. With none, it returns true with "200"/"OK". Otherwise it optionally verifies
    	// participants, rejects lines whose article has no tfitosta row, and posts the linked
    	// products to verify/product. Returns true only on HTTP 200.
    	boolean sndstat = false;
    	int levelk= 0;
    	// Starts as the caller's customer OIB and is replaced by the owner OIB when the customer's
    	// level is below 2.
    	String oibk = oibkupca;
    	
    	try {
    		
    		// A BMException here is caught below, giving kodGreske "9999" with this message.
    		if(this.i_fito_grupa == 0) {
    			throw new BMException("Nije prijavljena FITO-GRUPA u konfiguraciji CHECK-ova za program Mp21p01");
    		}
    		
    		Connection con = IniXml.getConnection();
    		// The group test sits in the join condition, and the WHERE keeps only joined rows, so
    		// only articles of group i_fito_grupa remain.
    		String sql = 
    				" select " +
    		    	"        t1.sifart," +
    		    	"        t2.sifrogr" +
    		    	" from " +  tab + " t1" + 
    		    	" left join tartikli t2 on " +
    		    	"        t2.poduzece=t1.poduzece and " +
    		    	"        t2.sifart=t1.sifart and     " +
    		    	"        t2.sifrogr= " + this.i_fito_grupa +
    		    	" where " +
    		    	"       t1.poduzece=" + poduzece +
    		    	"   and t1.godizd  =" + godizd +
    		    	"   and t1.sifskla =" + sifskla +
    		    	"   and t1.brojizd =" + brojizd +
    		    	"   and t1.kolizl <> 0 " +
    		    	"   and t2.sifrogr is not null"
    		    	
 			;
    		
    		Statement stmt_read = con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
    		// With no group lines there is nothing to verify, so the document passes.
    		if(!rs.next()) {
    			setKodGreske("200");
    			this.setGreska("OK");
    			return true;
    		}
    		rs.close();
    		stmt_read.close();
    		
    		// prodaja passes false because it has already checked the participants itself.
    		if(provjeri) {
    			// provjeri kupca ...
    			levelk = provjeriKupca(oibkupca);
    			// A level below 2, including -1 from a failed check, makes the owner's OIB replace
    			// the customer's in the request.
    			if(levelk < 2) {
    				oibk = sOIB_VLA;
    			}
    			// provjeri prodavatelja
    			boolean statpro = provjeriProdavatelja(sOIB_OPER);
    			// A seller that fails verification aborts the check with the service's message
    			// included.
    			if(!statpro) {
    				String erpr =  "Greška kod provjere prodavatelja " + sOIB_OPER + " : " + this.getGreska();
    				Fun.MyDebug(erpr);
    				throw new BMException(erpr);
    			}
    		}    		
    		
    		// Adds the tfitosta join on sifart; the text is run twice below, once with each extra
    		// filter appended.
    		sql = 
    				" select " +
    		    	"        t1.sifart," +
    		    	"        t2.sifrogr," +
    		    	"       t2.nazart, " +
    		    	"        t3.pppId, " +
    		    	"         t3.pid" +
    		    	" from " +  tab + " t1" + 
    		    	" left join tartikli t2 on " +
    		    	"        t2.poduzece=t1.poduzece and " +
    		    	"        t2.sifart=t1.sifart and     " +
    		    	"        t2.sifrogr= " + this.i_fito_grupa +
     		    	" left join tfitosta t3 on   " +
    		    	"         t3.poduzece=t1.poduzece and " +
    		    	"         t3.sifart=t1.sifart    " +
   		    	" where " +
    		    	"       t1.poduzece=" + poduzece +
    		    	"   and t1.godizd  =" + godizd +
    		    	"   and t1.sifskla =" + sifskla +
    		    	"   and t1.brojizd =" + brojizd +
    		    	"   and t1.kolizl <> 0 " +
    		    	"   and t2.sifrogr is not null"
    		    	 
 			;
    		
    		stmt_read = con.createStatement();
    		// The WHERE clause ends the string, so appending another condition with "and" stays
    		// valid.
    		rs = stmt_read.executeQuery(sql + " and t3.pppId is null " );
    		String nepovezani = "";
    		while(rs.next()) {
    			nepovezani += "\n" +  Fun.myGetInt(rs,  "sifart") + " - " + Fun.myGetString(rs, "nazart").trim();
    		}
    		rs.close();
    		stmt_read.close();
    		
    		// Any unlinked article blocks the check and lists each as a line "sifart - nazart".
    		if(nepovezani.length() > 0) {
    			setKodGreske("9999");
    			setGreska("Artikli koji nisu povezani\ns FITO katalogom (ispravi pa ponovi)\n" + nepovezani);
    			return false;
    		}
    		
    		GsonBuilder gb = new GsonBuilder();
	    	gb.disableHtmlEscaping();
	    	Gson gson = gb.create();

    		
    		// Request shape: {"customerOib": ..., "products": [{"pppId": ..., "packagingId": ...},
    		// ...]}.
    		JsonElement jsonElement = gson.toJsonTree(new Object());
        	
    		jsonElement.getAsJsonObject().addProperty("customerOib", URLEncoder.encode(oibk, "UTF-8"));
        	
    		stmt_read = con.createStatement();
    		// An article with several tfitosta rows yields one product entry per row.
    		rs = stmt_read.executeQuery(sql + " and t3.pppId is not null " );
    		JsonArray products= new JsonArray();
    		while(rs.next()) {
    			JsonObject p = new JsonObject();
    			p.addProperty("pppId", Fun.myGetInt(rs, "pppId"));
    	    	p.addProperty("packagingId", Fun.myGetInt(rs, "pId"));
    	    	products.add(p);
    		}
    		jsonElement.getAsJsonObject().add("products", products);
    		
    		// Product verification endpoint, POSTed with the same headers and timeouts as the
    		// other calls.
    		URL url = new URL(sFITO_URL + "verify/product");
    		    		
    		HttpURLConnection htcon = (HttpURLConnection)url.openConnection();
    		htcon.setRequestMethod("POST");
    		htcon.setRequestProperty("Content-Type", "application/json; charset=utf-8"); 
    		htcon.setRequestProperty("Accept", "application/json; charset=utf-8"); 
    		
    		htcon.setRequestProperty("X-API-KEY", this.sX_API_KEY);
        	htcon.setConnectTimeout(this.i_ctim);
    		htcon.setReadTimeout(this.i_rtim);
    		htcon.setDoOutput(true);
    		
    		DataOutputStream out = new DataOutputStream(htcon.getOutputStream());
    		String cont = gson.toJson(jsonElement);
    		out.write(cont.getBytes("UTF-8"));
    		out.flush();
    		out.close();
    		
    		int status = htcon.getResponseCode();
    		this.setKodGreske(status + "");
    		StringBuilder content = new StringBuilder();
    		
    		// Only 200 counts as success; for 400 the error body is kept for the per-product
    		// listing below.
    		switch(status) {
    			case HttpURLConnection.HTTP_OK:
	    			sndstat = true;
	        		this.setGreska("OK");
	        		break;
	        	case HttpURLConnection.HTTP_BAD_REQUEST:
	        		try {
	        			BufferedReader in = new BufferedReader(
	                    new InputStreamReader(htcon.getErrorStream(), StandardCharsets.UTF_8));
	        			String inputLine;
	       				while ((inputLine = in.readLine()) != null) {
	       					content.append(inputLine);
	       					content.append("\n");
	       				}
	       				in.close();
	        		}
	        		catch(Exception e) {
	        			
	        		}
	        		break;
	        	case HttpURLConnection.HTTP_UNAUTHORIZED:
	        		this.setGreska("X-API-KEY(" + this.sX_API_KEY + ") nije ispravan - provjeri!");
	        		break;
	        	case HttpURLConnection.HTTP_NOT_FOUND:
	        		this.setGreska("URL: " + url.toString() + " nije ispravan - provjeri!");
	        		break;
	        	case HttpURLConnection.HTTP_INTERNAL_ERROR:
	        		this.setGreska("Server error.");
	        		break;
	        	default:
	        		this.setGreska("Nepoznata greška " + status);	
    		}
    		htcon.disconnect();
    		
    		// The 400 body is an array of objects, each naming the pppId, packagingId and
    		// verificationErrorMessage of one rejected product.
    		if(status == 400) {
    			JsonArray er = new Gson().fromJson(content.toString(), JsonArray.class);
    			// {"pppId":44704,"packagingId":652813,"verificationErrorCode":2,
    			// "verificationErrorMessage":"Zaštitno sredstvo je izvan važećeg roka za prodaju starih zaliha."}]
    			String gr = "Popis grešaka:\n";
    	        // Each error becomes a line "sifart - nazart (message)"; when no tfitosta row
    	        // matches, the message is appended without an article in front.
    	        for (int i = 0; i < er.size(); i++) {
    	        	JsonObject s = er.get(i).getAsJsonObject();
    	        	int pppId = s.get("pppId").getAsInt();
    	        	int packagingId = s.get("packagingId").getAsInt();
    	        	String verm = s.get("verificationErrorMessage").getAsString().trim();
    	        	
    	        	sql =
    	        			" select " +
    	        	    	"        t1.sifart," +
    	        	    	"        t2.nazart" +
    	        	    	" from tfitosta t1" +
    	        	    	" left join tartikli t2 on " +
    	        	    	"        t2.poduzece=t1.poduzece and " +
    	        	    	"        t2.sifart=t1.sifart   " +
    	        	    	" where" +
    	        	    	"       t1.poduzece=" + poduzece +
    	        	    	"   and t1.pppid   =" + pppId +
    	        	    	"   and t1.pid     =" + packagingId
    	        	    	 
    	     			;
    	        	stmt_read = con.createStatement();
    	    		rs = stmt_read.executeQuery(sql);
    	    		if(rs.next()) {
    	    			gr += "\n" + Fun.myGetInt(rs, "sifart") + " - " + Fun.myGetString(rs, "nazart").trim(); 
    	    		}
    	    		gr += " (" + verm + ")";
    	        }
    			
    			this.setGreska(gr);
    		}
    	}
    	catch(BMException eb) {
    		// Raised locally for a missing group or a failed seller check; other exceptions below
    		// keep the last HTTP status in kodGreske.
    		setKodGreske("9999");
			setGreska(eb.getMessage());
    	}
    	catch (Exception e1) {
    		this.setGreska(e1.getLocalizedMessage());
    		Fun.MyDebug("Fito.provjeriArtikle: " + e1.getLocalizedMessage());
    		e1.printStackTrace();
    	}
    	
    	return sndstat;
    }
    
    /**
     * Prodaja fito artikala processing
     * @param tab
     * @param poduzece
     * @param godizd
     * @param sifskla
     * @param brojizd
     * @param oibkupca
     * @param provjeri : ako je true, prije prijave provjerava kupca, prodavatelja i artikle
     * @return true ako je prodaja prijavljena
     */
    public boolean prodaja(String tab, int poduzece, int godizd, int sifskla, int brojizd, String oibkupca, boolean provjeri) {
    	// Reports the sale of a document's group articles at most once. The call is skipped,
    	// returning true, when there are no group lines or the header's fitostavke is already
    	// filled. On HTTP 200 the sent JSON is written into fitostavke, which also marks the
    	// document as sent for later calls. Returns true on success or skip, false otherwise.
    	boolean sndstat = false;
    	int levelk= 0;
    	int levelsta= 0;
    	String oibk = oibkupca;
    	
    	try {
    		
    		// A missing group is rejected before any database work.
    		if(this.i_fito_grupa == 0) {
    			throw new BMException("Nije prijavljena FITO-GRUPA u konfiguraciji CHECK-ova za program Mp21p01");
    		}
    		
    		Connection con = IniXml.getConnection();
    		// Sorting by the third column, descending, puts the highest usagetypecode first; lines
    		// with no tfitosta row count as 0. Lines with codes 1 and 3 give levelsta 3.
    		String sql = 
    				" select " +
    		    	"        t1.sifart," +
    		    	"        t2.sifrogr," +
    		    	"        coalesce(t3.usagetypecode,0) as usagetypecode" +
    		    	" from " +  tab + " t1" + 
    		    	" left join tartikli t2 on " +
    		    	"        t2.poduzece=t1.poduzece and " +
    		    	"        t2.sifart=t1.sifart and     " +
    		    	"        t2.sifrogr= " + this.i_fito_grupa +
    		    	"    left join tfitosta t3 on " +
    		    	"        t3.poduzece=t1.poduzece and " +
    		    	"        t3.sifart=t1.sifart " +
    		    	" where " +
    		    	"       t1.poduzece=" + poduzece +
    		    	"   and t1.godizd  =" + godizd +
    		    	"   and t1.sifskla =" + sifskla +
    		    	"   and t1.brojizd =" + brojizd +
    		    	"   and t1.kolizl <> 0 " +
    		    	"   and t2.sifrogr is not null" +
    		    	" order by 3 desc"
    		    	 
 			;
    		
    		Statement stmt_read = con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
    		// No group lines means there is nothing to report.
    		if(!rs.next()) {
    			setKodGreske("200");
    			this.setGreska("OK");
    			return true;
    		}
    		
    		// Only the first row is read, which holds the document's highest usage code.
    		levelsta = Fun.myGetInt(rs,"usagetypecode");
    		rs.close();
    		stmt_read.close(); 
    		
    		// dohvati status .... ako je već ne prenasaj
    		sql = 
    				" select " +
    		    	"     fitostavke" +
    		    	" from " +  tab.replaceFirst("(?i)sta", "gla") + 
		    		" where " +
		    		"       poduzece=" + poduzece +
		    		"   and godizd  =" + godizd +
		    		"   and sifskla =" + sifskla +
		    		"   and brojizd =" + brojizd 
 			;
    		
    		// The header table name is the line table name with its first "sta" replaced, ignoring
    		// case, by "gla"; "doc_sta_vp" becomes "doc_gla_vp".
    		stmt_read = con.createStatement();
    		rs = stmt_read.executeQuery(sql);
    		
    		rs.next();
			String fsta = Fun.myGetString(rs,"fitostavke").trim();
			rs.close();
    		stmt_read.close(); 
			
    		// A non-empty fitostavke means this document was already reported, so it is not sent
    		// again.
    		if(fsta.length() != 0) {
    			setKodGreske("200");
    			this.setGreska("OK");
    			return true;
    		}
    		
    		// With provjeri false the participants are not checked, and oibk stays the caller's
    		// value.
    		if(provjeri) {
    			// provjeri kupca ...
    			if(levelsta > 1) {
    				levelk = provjeriKupca(oibkupca);
    			}
    			
    			// A level below 2, including the unchecked case, sends the owner's OIB as the
    			// customer.
    			if(levelk < 2) {
    				oibk = sOIB_VLA;
    			}
    			// provjeri prodavatelja
    			boolean statpro = provjeriProdavatelja(sOIB_OPER);
    			if(!statpro) {
    				String erpr =  "Greška kod provjere prodavatelja " + sOIB_OPER + " : " + this.getGreska();
    				Fun.MyDebug(erpr);
    				throw new BMException(erpr);
    			}
    			
    			// provjeri artikle ...
    			if(!provjeriArtikle(tab, poduzece, godizd, sifskla, brojizd, oibk, false)) { 
    				return false;
    			}
    		}
    		
    		
    		// Joins the header for the invoice date and the partner for its type and OIB, in
    		// addition to the article and catalogue joins used for checking.
    		sql = 
    				" select " +
    		    	"        t1.sifart," +
    		    	"        t1.kolizl," +
    		    	"        t1.vpcije," +
    		    	"        t2.sifrogr," +
    		    	"          t2.nazart," +
    		    	"        t3.pppId," +
    		    	"          t3.pid  ," +
    		    	"         t4.datfak, " +
    		    	"         t5.tipira," +
    		    	"         t5.oib   " +
    		    	" from " +  tab + " t1" + 
    		    	"     left join " + tab.replaceFirst("(?i)sta", "gla") + " t4 using (poduzece, godizd, sifskla, brojizd)" +
    		    	"     left join tartikli t2 on " +
    		    	"        t2.poduzece=t1.poduzece and " +
    		    	"        t2.sifart=t1.sifart and     " +
    		    	"        t2.sifrogr= " + this.i_fito_grupa +
     		    	"     left join tfitosta t3 on   " +
    		    	"         t3.poduzece=t1.poduzece and " +
    		    	"         t3.sifart=t1.sifart    " +
     		    	"     left join tpartner t5 on   " +
    		    	"         t5.poduzece=t1.poduzece and " +
    		    	"         t5.sifpart=t4.sifpart  " +
   		    	" where " +
    		    	"       t1.poduzece=" + poduzece +
    		    	"   and t1.godizd  =" + godizd +
    		    	"   and t1.sifskla =" + sifskla +
    		    	"   and t1.brojizd =" + brojizd +
    		    	"   and t1.kolizl <> 0 " +
    		    	"   and t2.sifrogr is not null"
    		    	 
 			;
    		
    		// When provjeri is true, provjeriArtikle has already rejected unlinked articles, so
    		// this test runs only on the unchecked path.
    		if(!provjeri) {
	    		stmt_read = con.createStatement();
	    		rs = stmt_read.executeQuery(sql + " and t3.pppId is null " );
	    		String nepovezani = "";
	    		while(rs.next()) {
	    			nepovezani += "\n" +  Fun.myGetInt(rs,  "sifart") + " - " + Fun.myGetString(rs, "nazart").trim();
	    		}
	    		rs.close();
	    		stmt_read.close();
	    		
	    		if(nepovezani.length() > 0) {
	    			setKodGreske("9999");
	    			setGreska("Artikli koji nisu povezani\ns FITO katalogom (ispravi pa ponovi)\n" + nepovezani);
	    			return false;
	    		}
    		}
    		
    		GsonBuilder gb = new GsonBuilder();
	    	gb.disableHtmlEscaping();
	    	// Without serializeNulls, Gson would drop the null quantityPerBasicUnitOfMeasure and
	    	// oibCompany properties from the body instead of sending them as JSON null.
	    	gb.serializeNulls();
	    	Gson gson = gb.create();

    		stmt_read = con.createStatement();
    		rs = stmt_read.executeQuery(sql + " and t3.pppId is not null " );
    		
    		
    		// The transaction prefix is "MP" when the lower-cased table name contains "_mp" after
    		// its first character, else "VP".
    		String pr = "VP";
    		if(tab.toLowerCase().indexOf("_mp") > 0) pr = "MP";
    		
    		JsonArray products= new JsonArray();
    		
    		int tipira = -1;
    		String coib = "";
    		// A typed null String picks the String overload of addProperty; a bare null literal
    		// would not compile.
    		String nulstring = null;
    		
    		// Each linked document line becomes one sale object; an article with several tfitosta
    		// rows produces one object per row.
    		while(rs.next()) {
    			JsonObject p = new JsonObject();
    			p.addProperty("pppId", Fun.myGetInt(rs, "pppId"));
    	    	p.addProperty("packagingId", Fun.myGetInt(rs, "pId"));
    	    	p.addProperty("quantityPerBasicUnitOfMeasure", nulstring);
    	    	// Quantity comes from kolizl and price from vpcije of the document line.
    	    	p.addProperty("quantityPerPackage", Fun.myGetDouble(rs, "kolizl"));
    	    	p.addProperty("pricePerPackage", Fun.myGetDouble(rs, "vpcije"));
    	    	p.addProperty("oibCustomer", oibk);
    	    	p.addProperty("oibSeller", sOIB_OPER);
    	    	
    	    	// The partner is the same on every row of one document, so its type and OIB are
    	    	// read only from the first row.
    	    	if(tipira == -1) {
    	    		tipira = Fun.myGetInt(rs, "tipira");
    	    		coib = Fun.myGetString(rs, "oib").trim();
    	    		
    	    		// ako je fizička osoba tipa 3 onda ne šalji ?
    	    		if(tipira == 3  || !Fun.KontrolaOIB(coib)) coib = null;
    	    	}
    	    	// Partner type 3 or an OIB that fails Fun.KontrolaOIB sends oibCompany as JSON
    	    	// null.
    	    	p.addProperty("oibCompany", coib);
    	    	p.addProperty("dateOfSale", Fun.FormatDate(Fun.myGetDate(rs, "datfak"),"yyyy-MM-dd"));;
    	    	// Identifies the document; company 1, MP, year 5, warehouse 2, number 125 gives
    	    	// "1-MP-5-2-125".
    	    	p.addProperty("transactionId", poduzece + "-" + pr + "-" + godizd + "-" + sifskla +  "-" + brojizd);
    	    	products.add(p);
    		}
    		
    		// The sales body is a top-level JSON array of the sale objects.
    		JsonElement jsonElement = gson.toJsonTree(products);
    		
    		URL url = new URL(sFITO_URL + "sales");
    		    		
    		HttpURLConnection htcon = (HttpURLConnection)url.openConnection();
    		htcon.setRequestMethod("POST");
    		htcon.setRequestProperty("Content-Type", "application/json; charset=utf-8"); 
    		htcon.setRequestProperty("Accept", "application/json; charset=utf-8"); 
    		
    		htcon.setRequestProperty("X-API-KEY", this.sX_API_KEY);
        	htcon.setConnectTimeout(this.i_ctim);
    		htcon.setReadTimeout(this.i_rtim);
    		htcon.setDoOutput(true);
    		
    		DataOutputStream out = new DataOutputStream(htcon.getOutputStream());
    		String cont = gson.toJson(jsonElement);
    		out.write(cont.getBytes("UTF-8"));
    		out.flush();
    		out.close();
    		
    		Fun.MyDebug("Sale: " + cont);
    		
    		// As in provjeriArtikle, only 200 counts as sent, and a 400 body is kept for its
    		// message.
    		int status = htcon.getResponseCode();
    		this.setKodGreske(status + "");
    		StringBuilder content = new StringBuilder();
    		
    		switch(status) {
    			case HttpURLConnection.HTTP_OK:
	    			sndstat = true;
	        		this.setGreska("OK");
	        		break;
	        	case HttpURLConnection.HTTP_BAD_REQUEST:
	        		try {
	        			BufferedReader in = new BufferedReader(
	                    new InputStreamReader(htcon.getErrorStream(), StandardCharsets.UTF_8));
	        			String inputLine;
	       				while ((inputLine = in.readLine()) != null) {
	       					content.append(inputLine);
	       					content.append("\n");
	       				}
	       				in.close();
	        		}
	        		catch(Exception e) {
	        			
	        		}
	        		break;
	        	case HttpURLConnection.HTTP_UNAUTHORIZED:
	        		this.setGreska("X-API-KEY(" + this.sX_API_KEY + ") nije ispravan - provjeri!");
	        		break;
	        	case HttpURLConnection.HTTP_NOT_FOUND:
	        		this.setGreska("URL: " + url.toString() + " nije ispravan - provjeri!");
	        		break;
	        	case HttpURLConnection.HTTP_INTERNAL_ERROR:
	        		this.setGreska("Server error.");
	        		break;
	        	default:
	        		this.setGreska("Nepoznata greška " + status);	
    		}
    		Fun.MyDebug("Sale.response: " + status + " " + content.toString());
    		
    		htcon.disconnect();
    		
    		// Unlike product verification, a 400 from the sales endpoint is a single object
    		// carrying verificationErrorMessage.
    		if(status == 400) {
    			// odgovor sadrži poslanu stavku uz
    			// "verificationErrorCode":2,
    			// "verificationErrorMessage":"Pakovanje je izvan važećeg roka ili je istekao rok za upotrebu."}
    			JsonObject s = new Gson().fromJson(content.toString(), JsonObject.class);
    			String gr = s.get("verificationErrorMessage").getAsString().trim(); 
    			this.setGreska(gr);
    		}
    		
    		// The exact JSON that was sent is stored in fitostavke, which the skip test above
    		// reads on later calls; tables whose name contains "_vp" also get zki='1'.
    		if(sndstat) {
    			// poslane stavke se spremaju u glavu dokumenta
    			PreparedStatement stmtu = con.prepareStatement(
    				"update " + 
 					tab.replaceFirst("(?i)sta", "gla") +
    				" set " +
    				"  fitostavke = ?  " +
    				(tab.toLowerCase().indexOf("_vp") > 0 ? ", zki='1' ":"") +
    				" where " +
    				"       poduzece=" + poduzece +
    				"   and godizd  =" + godizd +
    				"   and sifskla =" + sifskla +
    				"   and brojizd =" + brojizd 
    			);
    			// The only bound parameter is the JSON text; the keys are written into the
    			// statement.
    			stmtu.setString(1, cont);
    			int ustat = stmtu.executeUpdate();
    			try {
            		// Committed here when autocommit is off; a commit failure is only logged and
            		// does not change the result.
            		if(!con.getAutoCommit()) con.commit();
            	}
            	catch(Exception ec) {
            		Fun.MyDebug("Sale.update.commit.exc: " + ec.getMessage());
            	}
    			// A zero row count is logged with the statement text, but the method still reports
    			// success.
    			if(ustat == 0) {
    				Fun.MyDebug("Sale.update=0?: " + stmtu.toString());
    			}
    			stmtu.close();
    		}
    	}
    	catch(BMException eb) {
    		// Local validation failures and unexpected exceptions both end with kodGreske "9999"
    		// and the message in sGreska.
    		Fun.MyDebug("Fito.prodaja.bmexc: " + eb.getLocalizedMessage());
    		
    		setKodGreske("9999");
			setGreska(eb.getMessage());
    	}
    	catch (Exception e1) {
    		Fun.MyDebug("Fito.prodaja.exc: " + e1.getLocalizedMessage());
    		setKodGreske("9999");
    		this.setGreska(e1.getLocalizedMessage());
    		e1.printStackTrace();
    	}
    	
    	return sndstat;
    }
   
    
}
