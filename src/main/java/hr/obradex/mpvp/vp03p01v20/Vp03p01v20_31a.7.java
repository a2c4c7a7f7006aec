package hr.obradex.mpvp.vp03p01v20;

import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
import hr.obradex.util.IniXml;
import hr.obradex.util.eracun.ERacun;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Base for building an outgoing-invoice PDF and its e-invoice: holds the session key fields
 * (company, warehouse, year, operator, document number) that every query below filters on, plus
 * the open PdfWriter the image helpers draw into.
 */
public abstract class Vp03p01v20_31a {
	PdfWriter writer ;
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public java.sql.Connection con;		    // aktivna konekcija na bazu
    public String w_poduzece  =  "0";
    public String w_nivo      =  "0";
    public String w_skladiste =  "0";
    public String w_trgovina  =  "0";
    public String w_godina    =  "0";
    public String w_status    =  "0";
    public String w_operater  =  "";
    
    public String w_brojizd   =  ""; 
    public String w_vlapart   =  ""; 
	public int pomak_strane = 0;
	public String iosi_sifpart = "";
	public int w_dali_zag_na_iosi = 0;
	ERacun w_eracun = null;	
	public boolean b_eracun_error = false;
	public String s_eracun_error  = "";  
    int tugovor_dali_komentar=0;
    String tugovor_komentar  ="";

    /**
     * Looks up an operator's display name in tauthor for the given company. Returns "" when no row
     * matches or on any error, so callers cannot tell a missing operator from a failed query.
     */
    public static String citaj_oper(String poduzece, String oper ) {
		try {
    		Connection con = IniXml.getConnection();
            String rezult = ""; 
    		String sql = "select            kor_ime ,"+
    		                              "ime , oib   "+
    	             	 "from tauthor   "+
    	          	     "where        poduzece  = ?"  +
    	                    " and  kor_ime = ?"; 
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, poduzece);
    		stmt_read.setString(2, oper);
    		ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
	        	rezult = Fun.myGetString(rs,"ime").trim();	
	         }
	        rs.close();
	        stmt_read.close();
	        return rezult;
	    } catch (Exception sqle) {
			sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return "";
	    }
	}
	
	/**
	 * Draws the operator's signature image under the page content. Any failure, including a
	 * missing image file, only logs "nema potpisa!!" and leaves the PDF without a signature.
	 */
	private void potpis_oper(String[] args,float kraj_podataka) {
		try {
	        PdfContentByte cb     = writer.getDirectContentUnder();
	        String logoFile = ""; 
			float x      = 50;
			float y      = kraj_podataka;
			float scaleW = 100;
		    float scaleH = 50;
			try {	    		
				String sql = "select            kor_ime ,"+
	    		                              "ime , oib, filepotpis   "+
	    	             	 "from tauthor   "+
	    	          	     "where        poduzece  = ?"  +
	    	                    " and  kor_ime = ?"; 
	    		PreparedStatement stmt_read = con.prepareStatement(sql);
	    		stmt_read.setString(1, w_poduzece);
	    		stmt_read.setString(2, w_operater);
	    		ResultSet rs = stmt_read.executeQuery();
		        // With no tauthor row the method returns before closing rs and stmt_read.
		        if (rs.next()) {
		        	logoFile = Fun.myGetString(rs,"filepotpis").trim();
		        	File fromFile = new File(logoFile);
	                // A path that does not exist as given is retried relative to "resources/"; the
	                // second path is not checked, so Image.getInstance below decides.
	                if (!fromFile.exists()) {
	                	logoFile = "resources/"+Fun.myGetString(rs,"filepotpis").trim(); 
	                }	                   
		        } else { return ;}
		        rs.close();
		        stmt_read.close();
			} catch (Exception sqle) {
				
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				  
			}
			// Each setting that is absent or not a number keeps its default (x=50, scale 100x50);
			// the catches only reset pomak_strane.
			try {x =Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_X").trim());} catch (Exception sqle) { pomak_strane=0;}
			try {y =Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_Y").trim());} catch (Exception sqle) { pomak_strane=0;}
			try {scaleW =Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_A").trim());} catch (Exception sqle) { pomak_strane=0;}
			try {scaleH =Float.parseFloat(GetCheck(w_poduzece, "Vp03p01_6", "POTPIS_B").trim());} catch (Exception sqle) { pomak_strane=0;}
			Image jpeg   = Image.getInstance(logoFile);	
			// The configured y is relative to where the data ends, e.g. POTPIS_Y=20 with
			// kraj_podataka=150 places the image at 170. Without a POTPIS_Y setting y becomes
			// 2*kraj_podataka.
			y = y + kraj_podataka;
			jpeg.scaleToFit(scaleW, scaleH);
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);
	    } catch (Exception e) {
	        Fun.MyDebug("nema potpisa!!");
	        return;
	    }
	}


	/**
	 * Draws the stamp image from tlogo for this company and warehouse, under the page content. Any
	 * failure is printed and the stamp is skipped.
	 */
	private void pecat(String[] args,float kraj_podataka) {
		try {
	        PdfContentByte cb     = writer.getDirectContentUnder();
			String logoFile = "";
			String logoX = ""; 
			String logoY = "";
			String logoposX = "";
			String logoposY = "";
			float x      = 50;
			float y      = kraj_podataka;
			float scaleW = 100;
		    float scaleH = 50;
			try {	    		
				String sql = "select *    from tlogo  where poduzece = ?"+
			                 " and   oj       = ?";
					 PreparedStatement stmt_read = con.prepareStatement(sql);
					 stmt_read.setString(1, w_poduzece.trim());
					 stmt_read.setString(2, w_skladiste.trim());
			    	 ResultSet rs = stmt_read.executeQuery();
			    	 if (rs.next()) {
			            logoFile = Fun.myGetString(rs,"filepecat").trim();	
			            File fromFile = new File(logoFile);
		                if (!fromFile.exists()) {
		                	logoFile = "resources/"+Fun.myGetString(rs,"filepecat").trim(); 
		                }	              		            
			            logoX = rs.getString("logoxp").trim();
			            logoY = rs.getString("logoyp").trim();
			            logoposX = rs.getString("logoposxp").trim();
			            logoposY = rs.getString("logoposyp").trim();		            
			            // This writes the logoOfset field, not a local; a value left from an
			            // earlier call stays in place if this read does not happen.
			            logoOfset = rs.getString("logoofsetp").trim();
			         } else { 
			        	 rs.close();
			        	 stmt_read.close();
			        	 return ;
			        	}
			        rs.close();
			        stmt_read.close();
			} catch (Exception sqle) {
				
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				  
			}
			// One parse failure skips the remaining assignments, so later values keep their
			// defaults.
			try {
				scaleW = Float.parseFloat(logoX);
				scaleH = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
			    e.printStackTrace();
			}
			Image jpeg   = Image.getInstance(logoFile);	
			// This overrides the y parsed from logoposyp: the stamp is always placed at logoofsetp
			// above kraj_podataka, and an unparsable offset aborts the stamp through the outer
			// catch.
			y = Float.parseFloat(logoOfset) + kraj_podataka;
			jpeg.scaleToFit(scaleW, scaleH);
			cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(), x, y);
	    } catch (Exception e) {
	        e.printStackTrace();
	        return;
	    }
	}
	
	/**
	 * Returns the barcode with the highest oid for the item, or "" when there is none or the query
	 * fails.
	 */
	private String GetBarcode(int w_sifart) {
		String barcode = "";
		try {
			String sql = "select barcode from tbarcod where      poduzece  = ?"+
						 " and sifart    = ?"+
						 " order by oid desc ";
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, this.w_poduzece);
	    	stmt_read.setInt(2, w_sifart);
	    	ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) {
		       barcode= Fun.myGetString(rs,"barcode"); ;
		    } else barcode = "";
		    rs.close();
		    stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
	    return barcode;
	}

	/**
	 * Builds the fixed 22-slot parameter array for a report call. Slots 7 and 8 both get today's
	 * date as dd/MM/yyyy, slots 12 and 13 both get iosi_sifpart, and 16/17 give the amount range
	 * 0.01 to 999999999.99. Callers rely on the positions, so do not reorder.
	 */
	public String[] GetParams()   throws Exception {
		String[] par=new String[]{"0","0","0",
	                              "0","0","0",
		                          "0",
		                          "","","","","","","","","","","","","","","","",""};
	    par[0] = w_poduzece;	  //*to je poduzece
		par[1] = w_nivo; 		  //*to je nivo
		par[2] = w_skladiste;     //*to je skladiste
		par[3] = w_trgovina;
		par[4] = w_godina;        //*to je godina
		par[5] = w_status;
		par[6] = w_operater;	  //* to je operater
		String dateFormat = "dd/MM/yyyy";
		// The formatted text field is used only to turn the current date into text.
		JFormattedTextField w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		par[7]  = w_sysdat.getText();
		par[8]  = w_sysdat.getText();
		par[9]  = "";
		par[10] = "";
		par[11] = "";
		par[12] = iosi_sifpart;	
		par[13] = iosi_sifpart;
		par[14] = "";
		par[15] = "0";
		par[16] = "0.01";
		par[17] = "999999999.99";
		par[18] = "";
		par[19] = "10";
		par[20] = "0";
		par[21] = w_dali_zag_na_iosi + "";
		return par;
	}

	/**
	 * Writes one bordered or unbordered text cell at an absolute position by rendering a one-cell
	 * table; x1/y1 are the row range and x2/y2 the page coordinates passed to writeSelectedRows.
	 */
	private void Pozicioniraj_ispis(String text,float width,Font font,int aligment,int border,int x1,int y1,float x2,float y2,PdfContentByte cb ) throws Exception {
		PdfPTable ptable = getTable();
		ptable.setTotalWidth(width);
		PdfPCell pcell = null;
		pcell = new PdfPCell(new Phrase(text,font));
		pcell.setHorizontalAlignment(aligment);
		pcell.setBorder(border);
		// Leading is 2 points fixed plus 1.2 times the font size.
		pcell.setLeading(2f,(float)1.2);
		ptable.addCell(pcell);
		ptable.writeSelectedRows(x1, y1, x2, y2, cb);
		return;
	}

		
    /**
     * Records a successful e-invoice send on the issue header: error text, e-invoice id, response
     * time and request timestamp. Matches on company, warehouse, year and invoice number;
     * e_kod_greska is not stored. Returns false on any SQL error.
     */
    private boolean update_tizdgla(String e_greska,String e_kod_greska,String e_racun_id) {
    	try {	       
    		PreparedStatement stmt = con.prepareStatement(
    			"update tizdgla_vp          set  "+
    			   " greska   =  ? , "+
    			   " e_racun  =  ? , "+
    			   " odgovor  =  ?,"+
    			   " zahtjev  =  ? "+
    			 "where poduzece   = ?"     +
    			 "   and sifskla   = ?"+
    			 "   and godizd    = ?"       +
    			 "   and brojfak   = ?");
    		stmt.setString(1, e_greska.trim());
    		stmt.setString(2, e_racun_id.trim());
    		stmt.setString(3, Fun.mySysDate()+"  "+Fun.MyTime());
    		stmt.setString(4, String.valueOf(Fun.MyTimeS()));
    		stmt.setString(5, w_poduzece);
    		stmt.setString(6, w_skladiste.trim());
    		stmt.setString(7, w_godina);
    		stmt.setString(8, w_brojizd.trim());
    		    Fun.MyDebug("e-arcunID="+stmt.toString());
        	stmt.executeUpdate();
    		stmt.close();
	        return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			  
	        return false;
		}
	}
	
    /**
     * Records a failed send: the error text plus "code - date time" in odgovor, leaving e_racun
     * unchanged.
     */
    private boolean update_tizdgla_error(String e_greska,String e_kod_greska) {
    	try {	        	 
    		PreparedStatement stmt = con.prepareStatement(
    			"update tizdgla_vp          set  "+
    			" greska   =  ? , "+
    			" odgovor  =  ? "+
    			"where poduzece   = ?"     +
    			"   and sifskla   = ?"+
    			"   and godizd    = ?"       +
    			"   and brojfak   = ?");
    		stmt.setString(1, e_greska.trim());
    		stmt.setString(2, e_kod_greska.trim()+" - "+Fun.mySysDate()+"  "+Fun.MyTime());
    		stmt.setString(3, w_poduzece);
    		stmt.setString(4, w_skladiste.trim());
    		stmt.setString(5, w_godina);
    		stmt.setString(6, w_brojizd.trim());
        		Fun.MyDebug("e-arcunID ERROR="+stmt.toString());
    		stmt.executeUpdate();
    		stmt.close();
	        return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			  
	        return false;
		}
	}

    private String getMail(int sifra) {
        String result="";
	    try {
    		// Replaces the shared con field; later methods use whatever connection this leaves.
    		con = IniXml.getConnection();
    		String sql =" select   poduzece  ,"+
	            	        	   "  sifpart   ,"+
	            	        	   "  redbr     ,"+
	            	        	   "  kontakt   ,"+
	            	        	   "  telefon   ,"+
	            	        	   "  napomena  ,"+
	            	        	   "  email        "+
	            	           "from tpartner_tel  "+
	            	           "where  poduzece = ? and "+
	            	           " sifpart  = ? and "+ 
	            	           " trim(upper(kontakt))    = "+ "'@RACUN'";	
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece);
    		stmt_read.setInt(2, sifra);
    		ResultSet rs = stmt_read.executeQuery();
	        if(rs.next()) {	 
	            result = Fun.myGetString(rs,"email").trim();	
	         } else {
	        	 result ="nema kontakta @RACUN za partnera "+sifra;
	        	 int servis=Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"), "ERACUN", "ER_SERVIS"));
	        	 switch (servis) {
	        	 case 2:
	        		 b_eracun_error = true;
	        		 s_eracun_error =s_eracun_error+" - "+result;  
	        	 }
	         }
	        rs.close();
	        stmt_read.close();
	    } catch (Exception sqle) {
			sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	    return result;
	}

    private String getPJ(int sifra) {
        String result="";
	    try {
    		con = IniXml.getConnection();
    		String sql =" select   poduzece  ,"+
	            	        	   "  sifpart   ,"+
	            	        	   "  redbr     ,"+
	            	        	   "  kontakt   ,"+
	            	        	   "  telefon   ,"+
	            	        	   "  napomena  ,"+
	            	        	   "  email        "+
	            	           "from tpartner_tel  "+
	            	           "where  poduzece = ? and "+
	            	           " sifpart  = ? and "+ 
	            	           " trim(upper(kontakt))   = "+ "'@PJ'";	
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece);
    		stmt_read.setInt(2, sifra);
    		ResultSet rs = stmt_read.executeQuery();
	        if(rs.next()) {	 
	            result = Fun.myGetString(rs,"email").trim();	
	         } else {
	        	 result ="";
	         }
	        rs.close();
	        stmt_read.close();
	    } catch (Exception sqle) {
			sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
	    return result;
	}

    /**
     * True while at least 170 points would remain below the current position after moving down by
     * pomak, e.g. position 300 and pomak 120 leaves 180 and fits.
     */
    protected boolean writer_fitsPage(PdfWriter writer, float pomak) {
   	    float trenutna_pozicija = writer.getVerticalPosition(false);
   	    if (trenutna_pozicija-pomak < 170) {
   	       return false;	
   	    } else {
   	   	   return true;
   	    }   
    }

    /**
     * Attaches every archived file of document type 310 with number w_brdok to the e-invoice,
     * numbering attachments from 1 in query order. The oj filter is added only when the document
     * type is kept per unit.
     */
    private void dodaj_dokumente(String w_brdok) {
		String sql_where = "";
		try {
			boolean po_oj = dali_vrdok_po_oj("310");
			sql_where = " and t1.oj     =  ?"+
					    " and t1.godina =  ?"+
			    	    " and t1.sifdok =  "+310+
			    	    " and t1.brdok  =  ?";  
			if (! po_oj) {
				sql_where = 
					    " and t1.godina =  ?"+
			    	    " and t1.sifdok =  "+310+
			    	    " and t1.brdok  =  ?";  
			}
    		con = IniXml.getConnection();
    		String sql = "select"+
    	    "    t1.poduzece ,"+ 
    		"    t1.oj       ,"+
    	    "    t1.godina   ,"+ 
    	    "    t1.sifdok   ,"+  
    	    "    t1.brdok    ,"+
    	    "    t1.redbr    ,"+ 
    	    "    t1.path     ,"+ 
    	    "    t1.opis     ,"+
    	    "    t1.status   ,"+
    	    "    t1.sifpart  ,"+
    	    "    t2.nazdok      "+
    		"from tdocarh t1 , tvrdokum t2  "+
    	    "where t1.poduzece    = ?"+ 
    	    " and   t2.poduzece    = t1.poduzece   "+
    	    " and   t2.sifdok      = t1.sifdok   "+sql_where+
    	    " order by  t1.poduzece, t1.oj, t1.godina, t1.sifdok, t1.brdok desc, t1.redbr desc"; 
    		Fun.MyDebug("getfilestats"+sql);
	    	 PreparedStatement stmt_read = con.prepareStatement(sql);
	    	 // Parameters are bound in the same order the where clauses appear, so the warehouse
	    	 // is bound only when po_oj added its placeholder.
	    	 int par = 1;
	    	 stmt_read.setString(par++, w_poduzece.trim());
	    	 if (po_oj) {
	    		 stmt_read.setString(par++, w_skladiste);
	    	 }
	    	 stmt_read.setString(par++, w_godina);
	    	 stmt_read.setString(par++, w_brdok);
	    	 ResultSet rs = stmt_read.executeQuery();
	    	 int brojac = 1;
	    	 while (rs.next()) {
	    		  Fun.MyDebug("dodajem----->"+Fun.myGetString(rs,"path"));
	    		  String doc_path = Fun.myGetString(rs,"path").trim();
				  w_eracun.setAttachmentFilename(brojac, doc_path);
				  w_eracun.setAttachmentData(brojac,FunFile.File_to_Byte(doc_path));
				  brojac++;
	         }
	         rs.close();
	         stmt_read.close();
			} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    } 

    
    /**
     * True only when tvrdokum marks the document type with oj = 1; an unknown type or an error
     * gives false.
     */
    private boolean dali_vrdok_po_oj(String vrdok)  {
		boolean dali_oj = false;
		try {
			con = IniXml.getConnection();
			String sql = " select oj from tvrdokum "+
			             "where       poduzece = ?" +
						 " and    sifdok =  ?";		 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, vrdok);
			ResultSet rs = stmt_read.executeQuery();
		    if (rs.next()) {
		       if (Fun.myGetInt(rs,"oj")==1) {dali_oj=true;}
	       }
		    rs.close();
	        stmt_read.close();
	 	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false; 
		}
		return dali_oj;
	}

    /**
     * Loads the comment settings from the partner's contract for this warehouse; with several rows
     * the one with the latest datvaz wins. Without a row the fields keep their previous values.
     * Returns false only on an SQL error.
     */
    private boolean citaj_ugovor()    {
    	try {
    		String sql = "select     poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     ,  s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal  "+     
    		        " from tugovori  "+
    		        " where poduzece = ?"+
    		        "   and sifpart  = ?"+
    		        "   and sifskla  = ?"+
    		        " order by 1,2,3 desc";
    		Fun.MyDebug(sql);
    		PreparedStatement stmt_read = con.prepareStatement(sql);
    		stmt_read.setString(1, w_poduzece.trim());
    		stmt_read.setString(2, w_vlapart.trim());
    		stmt_read.setString(3, w_skladiste);
    		ResultSet rs = stmt_read.executeQuery();
    		if (rs.next()) {
    			this.tugovor_komentar = Fun.myGetString(rs,"komentar").trim();	    			
    			this.tugovor_dali_komentar = Fun.myGetInt(rs,"dalikomentar");	  				
    		}    
    		rs.close(); 
    		stmt_read.close();     	    
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	}  
    	return true;
    }

}
