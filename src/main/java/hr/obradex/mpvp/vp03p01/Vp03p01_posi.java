/*
 * Prints one goods-issue document as a 40-column text receipt on a POS printer port. The whole run
 * happens inside the constructor. It takes eleven positional arguments, loads database and font
 * settings from IniXml, opens a JDBC connection and reads feature flags from tchk. It then loads
 * header, footer and control strings from PosXml, opens a FileWriter on the configured port and
 * sends the init codes and header. Report0 prints the buyer block, item lines, discount, total,
 * signature area and footer, after which the feed, cut and open codes are sent and port and
 * connection are closed. Report0, PageHead and citaj_partnera pass data to each other only through
 * the instance's w_ and k_ fields.
 */
package hr.obradex.mpvp.vp03p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;


/**
 * Holds settings, current-row values and running totals as public fields; an instance serves one
 * run, since construction prints the document and closes the connection.
 */
public class Vp03p01_posi {
	Document document = null;	 
	PdfWriter writer;
                                           
    public String   databaseDirectory = "";
    public String   sNameOfPdf        = "";
    public String   acrobatpath  	  = ""; 
    public String   pdfDirectory 	  = "";
    public String   dbDriver     	  = "";
    public String   dbUrl        	  = "";
    public String   dbUser       	  = "";
    public String   dbPassword   	  = "";

    public String    logoFile         = "";
    public String    logoX    	  	  = "";
    public String    logoY    	  	  = "";
    public String    logoposX   	  = "";
    public String    logoposY   	  = "";     
    public String    logoOfset        = "";
    public String    fontpath         = "";
    public String    potpisfontpath   = "";
    public float     F_logoOfset; 
 
    /**
     * Opened in the constructor and used by every query; it is closed at the end of the
     * constructor, after all printing.
     */
    public Connection con;                            
        
    public  String naziv_cjenika       = "Rac_MP_"; 
    
    public  String    w_poduzece       =  "0";
    public  String    w_nivo           =  "0";
    public  String    w_skladiste      =  "0";
    public  String    w_trgovina       =  "0";
    public  String    w_godina         =  "0";
    public  String    w_status         =  "0";
    public  String    w_operater       =  "";
    public  String    w_sifskla        =  ""; 
    public  String    w_brojizd        =  ""; 
    public  String    w_tipizda        =  "";
    public  String    w_r1             =  "";
    public  int       w_tipiz          = 0;
    
    /**
     * Flags filled by read_chk from successive tchk rows; each stays 0 when its row is missing.
     */
    public  int       w_dalizapisnik   = 0;
    public  int       w_dalizalihe     = 0;
    public  int       w_dali_stazal    = 0;
    public  int       w_dali_pos       = 0;
    
    /**
     * When 1, w_dali_croascii or w_dali_czs sends header, footer, item names and partner text
     * through Fun.ToCROASCI or Fun.ToCZS before printing; with both set, header, footer and
     * partner fields get both mappings in turn, while item names keep only the ToCZS result.
     */
    public  int       w_dali_croascii  = 0;
    public  int       w_dali_czs       = 0;
    public  int       w_dali_sifmje    = 0;
    
    public  String    w_nazpart1       = "";
    public  String    w_nazpart2       = "";
    public  String    w_ulpart         = "";
    public  String    w_opcina         = "";
    public  String    w_zirorac        = "";

    public  String    w_pdv            = "";
    public  String    w_oib            = "";
    public  int       w_tipira         = 0;
    public  int       w_drzava         = 0;
    public  String    w_nazmje         = "";
    public  String    w_naztrg         = "";
    public  String    w_nazskla        = "";

    public  String    w_nazobracpp     = "";
    public  String    w_nazprom        = "";


    /**
     * Boxed copies of the current row's values, passed to DecimalFormat for printing.
     */
    public Double w_kolicina  = new Double(0);
    public Double w_vpcije    = new Double(0);
    public Double w_vpvrije   = new Double(0);
    public Double w_rabvrije  = new Double(0);
    public Double w_porez     = new Double(0);
    public Double w_porvrije  = new Double(0);
    public Double w_zanaplatu = new Double(0);
    public Double w_zavtro1   = new Double(0);
    public Double w_zavtro2   = new Double(0);
    public Double w_zavtro3   = new Double(0);
     
	/**
	 * Current row's values as primitives, used for the arithmetic and the running totals.
	 */
	public double k_kolicina  = 0;
	public double k_vpcije    = 0;
	public double k_vpvrije   = 0;
	public double k_rabvrije  = 0;
	public double k_porez     = 0;
	public double k_porvrije  = 0;
	public double k_zanaplatu = 0;
	/**
	 * Discount summed over every item row, whatever its ambalaza code; printed as the POPUST line.
	 */
	public double k_sumrabvrije = 0;
	
	/**
	 * Totals over rows whose article ambalaza is R, r or U only; k1_zanaplatu is the amount
	 * printed as UKUPNO.
	 */
	public double k1_kolicina  = 0;	
	public double k1_vpcije    = 0;
	public double k1_vpvrije   = 0;
	public double k1_rabvrije  = 0;
	public double k1_porez     = 0;
	public double k1_porvrije  = 0;
	public double k1_zanaplatu = 0;
	public double k1_osnovica0  = 0;
	public double k1_osnovica10 = 0;
	public double k1_osnovica22 = 0;
	public double k1_osnovica23 = 0;

	public double k_zavtro     = 0;
	public double k_zavtro1    = 0;
	public double k_zavtro2    = 0;
	public double k_zavtro3    = 0;
	
	public String w_glava       = "";
    
    public int w_daliglava      = 0;
    public String w_prije       = "";
    public String w_poslije     = "";
    public String w_zag         = "";
    
    public int w_daliprije      = 0;
    public int w_daliposlije    = 0;
    public int w_dalizag        = 0;
        
    public String k_ozrab      = "";
    public String k_oztros1    = "";
    public String k_oztros2    = "";
    public String k_oztros3    = "";
    public String w_nazplac    = ""; 
      
    public int pomak_strane     = 0;
    public String w_naziv_dokumenta = "RAČUN";
    public String w_pozivnabroj     = "partner-račN";
    

    public int wbrojac = 0;
    public int ppppp   = 0;
    /**
     * Loop counter used by getPorezi.
     */
    public int i       = 0;
    public double pom_calc = 0;
    
    public FileWriter out;    
    /**
     * Path handed to FileWriter for all output; stays lpt1 when PosXml has no z_port key.
     */
    public String     z_port 	        = "lpt1";
	/**
	 * Ten header lines from keys z_glava1 to z_glava10, printed by Fun_pos.GlavaRacuna.
	 */
	public String[]   z_glava1          = { "",  "",  "", "", "", "", "", "", "", ""};
	/**
	 * Parsed with Integer.parseInt when the header is printed; a non-numeric value throws
	 * NumberFormatException, which the IOException catch does not handle, so nothing after it
	 * runs, Report0 included.
	 */
	public String     z_centrirati_naslov = "0";
	
	/**
	 * Control sequences sent through Fun_pos.KontrolniToPrt: init before the header, then feed,
	 * cut and open after the body.
	 */
	public String     z_init_string	    = "";
	public String     z_pomak_string	= "";
	public String     z_cut_string		= "";
	public String     z_open_string	    = "";
	
	/**
	 * Ten footer lines from keys z_rep1 to z_rep10, printed by Fun_pos.RepRacuna.
	 */
	public String[]   z_rep     		= { "",  "",  "", "", "", "", "", "", "", ""};

	/**
	 * Forty dashes; item, discount and total lines are built to this same width.
	 */
	public String       w_crta               = "----------------------------------------";
	public String       w_zaglavlje_racuna   = " Kom.    Naziv art.      Cijena   IZNOS";     
	
    /**
     * args[0] to args[10] go to w_poduzece through w_r1 in field order; with fewer than eleven the
     * constructor throws ArrayIndexOutOfBoundsException, which main reports.
     */
    public Vp03p01_posi(String[] args){
        
		this.w_poduzece  = args[0];
        this.w_nivo      = args[1];
        this.w_skladiste = args[2];
        this.w_trgovina  = args[3];
        this.w_godina    = args[4];
        this.w_status    = args[5];
        this.w_operater  = args[6];
        this.w_sifskla   = args[7];
        this.w_brojizd   = args[8]; 
        this.w_tipizda   = args[9]; 
        this.w_r1   = args[10]; 
       
        // cita INIT XML postavke
	    try { IniXml.IniXml(); } 
        catch(Exception ep) {ep.printStackTrace();}
        
		// Each missing key yields the literal N/A, which later code uses as is.
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		
		this.pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		
		this.dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser            = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword        = IniXml.opcije.get("dbPassword", "N/A");		

		this.fontpath          = IniXml.opcije.get("fontpath", "N/A");		
		this.potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");		
		
        // Loads the JDBC driver by class name and connects; on failure con stays null, each later
        // query throws inside its own try, and the port still receives the header and control
        // strings but no item lines.
        try {
			String databaseDriverName = this.dbDriver;
	        Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);                                
        } catch (Exception sqle) { sqle.printStackTrace();
                                      System.out.println(sqle.getMessage());           }
     
        // Must run after the connection opens and before the PosXml block, because the
        // w_dali_croascii and w_dali_czs flags it sets decide how header and footer text is
        // converted.
        read_chk();
        
		this.logoFile    = IniXml.opcije.get("logoFile" , "N/A");
		this.logoX       = IniXml.opcije.get("logoX" 		, "N/A");
		this.logoY       = IniXml.opcije.get("logoY"  	, "N/A");
		this.logoposX    = IniXml.opcije.get("logoposX"  	, "N/A");
		this.logoposY    = IniXml.opcije.get("logoposY"  	, "N/A");		
		this.logoOfset   = IniXml.opcije.get("logoOfset"  	, "N/A");		
		// Unlike the other settings, logoOfset is parsed at once; a missing key gives N/A,
		// Float.parseFloat throws, and the constructor ends before anything is printed.
		this.F_logoOfset = Float.parseFloat(this.logoOfset); 
		
        // cita POS XML postavke
	    try { 
      
			PosXml.PosXml();
	   		this.z_port   		  = PosXml.opcije.get("z_port" , "lpt1");

			this.z_glava1[0]      = PosXml.opcije.get("z_glava1" , "nema z_glava1");
			this.z_glava1[1]      = PosXml.opcije.get("z_glava2" , "nema z_glava1");
			this.z_glava1[2]      = PosXml.opcije.get("z_glava3" , "nema z_glava1");
			this.z_glava1[3]      = PosXml.opcije.get("z_glava4" , "nema z_glava1");
			this.z_glava1[4]      = PosXml.opcije.get("z_glava5" , "nema z_glava1");
			this.z_glava1[5]      = PosXml.opcije.get("z_glava6" , "nema z_glava1");
			this.z_glava1[6]      = PosXml.opcije.get("z_glava7" , "nema z_glava1");
			this.z_glava1[7]      = PosXml.opcije.get("z_glava8" , "nema z_glava1");
			this.z_glava1[8]      = PosXml.opcije.get("z_glava9" , "nema z_glava1");
			this.z_glava1[9]      = PosXml.opcije.get("z_glava10" , "nema z_glava1");
		    
			// Each line is trimmed, encoded to ISO-8859-2 bytes, mapped by Fun.ToCROASCI and
			// rebuilt with the platform default charset.
			if (w_dali_croascii==1){             
			  z_glava1[0] = new String( Fun.ToCROASCI(z_glava1[0].trim().getBytes("ISO-8859-2")) );
			  z_glava1[1] = new String( Fun.ToCROASCI(z_glava1[1].trim().getBytes("ISO-8859-2")) );
			  z_glava1[2] = new String( Fun.ToCROASCI(z_glava1[2].trim().getBytes("ISO-8859-2")) );
			  z_glava1[3] = new String( Fun.ToCROASCI(z_glava1[3].trim().getBytes("ISO-8859-2")) );
			  z_glava1[4] = new String( Fun.ToCROASCI(z_glava1[4].trim().getBytes("ISO-8859-2")) );
			  z_glava1[5] = new String( Fun.ToCROASCI(z_glava1[5].trim().getBytes("ISO-8859-2")) );
			  z_glava1[6] = new String( Fun.ToCROASCI(z_glava1[6].trim().getBytes("ISO-8859-2")) );
			  z_glava1[7] = new String( Fun.ToCROASCI(z_glava1[7].trim().getBytes("ISO-8859-2")) );
			  z_glava1[8] = new String( Fun.ToCROASCI(z_glava1[8].trim().getBytes("ISO-8859-2")) );
			  z_glava1[9] = new String( Fun.ToCROASCI(z_glava1[9].trim().getBytes("ISO-8859-2")) );
			}
			// Runs on the text the ToCROASCI block may already have converted, so with both flags
			// set each line passes through both mappings.
			if (w_dali_czs==1){             
			  z_glava1[0] = new String( Fun.ToCZS(z_glava1[0].trim().getBytes("ISO-8859-2")) );
			  z_glava1[1] = new String( Fun.ToCZS(z_glava1[1].trim().getBytes("ISO-8859-2")) );
			  z_glava1[2] = new String( Fun.ToCZS(z_glava1[2].trim().getBytes("ISO-8859-2")) );
			  z_glava1[3] = new String( Fun.ToCZS(z_glava1[3].trim().getBytes("ISO-8859-2")) );
			  z_glava1[4] = new String( Fun.ToCZS(z_glava1[4].trim().getBytes("ISO-8859-2")) );
			  z_glava1[5] = new String( Fun.ToCZS(z_glava1[5].trim().getBytes("ISO-8859-2")) );
			  z_glava1[6] = new String( Fun.ToCZS(z_glava1[6].trim().getBytes("ISO-8859-2")) );
			  z_glava1[7] = new String( Fun.ToCZS(z_glava1[7].trim().getBytes("ISO-8859-2")) );
			  z_glava1[8] = new String( Fun.ToCZS(z_glava1[8].trim().getBytes("ISO-8859-2")) );
			  z_glava1[9] = new String( Fun.ToCZS(z_glava1[9].trim().getBytes("ISO-8859-2")) );
			}

    	    this.z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov" , "0");

			this.z_init_string 		    = PosXml.opcije.get("z_init string"  , "N/A");			
			this.z_pomak_string		    = PosXml.opcije.get("z_pomak_string"  , "N/A");			
			this.z_cut_string  		    = PosXml.opcije.get("z_cut_string"  , "N/A");			
			this.z_open_string		    = PosXml.opcije.get("z_open_string"  , "N/A");			

			// Footer lines default to empty strings when their keys are missing.
			this.z_rep[0]      = PosXml.opcije.get("z_rep1" 	, "");
			this.z_rep[1]      = PosXml.opcije.get("z_rep2" 	, "");
			this.z_rep[2]      = PosXml.opcije.get("z_rep3" 	, "");
			this.z_rep[3]      = PosXml.opcije.get("z_rep4" 	, "");
			this.z_rep[4]      = PosXml.opcije.get("z_rep5" 	, "");
			this.z_rep[5]      = PosXml.opcije.get("z_rep6" 	, "");
			this.z_rep[6]      = PosXml.opcije.get("z_rep7" 	, "");
			this.z_rep[7]      = PosXml.opcije.get("z_rep8" 	, "");
			this.z_rep[8]      = PosXml.opcije.get("z_rep9" 	, "");
			this.z_rep[9]      = PosXml.opcije.get("z_rep10" , "");
			
			if (w_dali_croascii==1){             
			  z_rep[0] = new String( Fun.ToCROASCI(z_rep[0].trim().getBytes("ISO-8859-2")) );
			  z_rep[1] = new String( Fun.ToCROASCI(z_rep[1].trim().getBytes("ISO-8859-2")) );
			  z_rep[2] = new String( Fun.ToCROASCI(z_rep[2].trim().getBytes("ISO-8859-2")) );
			  z_rep[3] = new String( Fun.ToCROASCI(z_rep[3].trim().getBytes("ISO-8859-2")) );
			  z_rep[4] = new String( Fun.ToCROASCI(z_rep[4].trim().getBytes("ISO-8859-2")) );
			  z_rep[5] = new String( Fun.ToCROASCI(z_rep[5].trim().getBytes("ISO-8859-2")) );
			  z_rep[6] = new String( Fun.ToCROASCI(z_rep[6].trim().getBytes("ISO-8859-2")) );
			  z_rep[7] = new String( Fun.ToCROASCI(z_rep[7].trim().getBytes("ISO-8859-2")) );
			  z_rep[8] = new String( Fun.ToCROASCI(z_rep[8].trim().getBytes("ISO-8859-2")) );
			  z_rep[9] = new String( Fun.ToCROASCI(z_rep[9].trim().getBytes("ISO-8859-2")) );
			}
			if (w_dali_czs==1){             
			  z_rep[0] = new String( Fun.ToCZS(z_rep[0].trim().getBytes("ISO-8859-2")) );
			  z_rep[1] = new String( Fun.ToCZS(z_rep[1].trim().getBytes("ISO-8859-2")) );
			  z_rep[2] = new String( Fun.ToCZS(z_rep[2].trim().getBytes("ISO-8859-2")) );
			  z_rep[3] = new String( Fun.ToCZS(z_rep[3].trim().getBytes("ISO-8859-2")) );
			  z_rep[4] = new String( Fun.ToCZS(z_rep[4].trim().getBytes("ISO-8859-2")) );
			  z_rep[5] = new String( Fun.ToCZS(z_rep[5].trim().getBytes("ISO-8859-2")) );
			  z_rep[6] = new String( Fun.ToCZS(z_rep[6].trim().getBytes("ISO-8859-2")) );
			  z_rep[7] = new String( Fun.ToCZS(z_rep[7].trim().getBytes("ISO-8859-2")) );
			  z_rep[8] = new String( Fun.ToCZS(z_rep[8].trim().getBytes("ISO-8859-2")) );
			  z_rep[9] = new String( Fun.ToCZS(z_rep[9].trim().getBytes("ISO-8859-2")) );
			}
   		     	    
	    } 
        catch(Exception ep) {
          // A failure inside this block leaves the remaining PosXml fields at their defaults or
          // earlier values, and printing still goes ahead.
          ep.printStackTrace();
        }
      
      try
      {
		try{
		   // reset,  konfiguracije ispisa     	       
	    	FileWriter out = new FileWriter(z_port);
    	    // Init sequence goes first so the printer receives it before any text.
    	    Fun_pos.KontrolniToPrt(z_init_string, out);
			// glava iznad
			Fun_pos.GlavaRacuna(z_glava1, out, Integer.parseInt(z_centrirati_naslov));
			// sredisnji dio
			Report0(out);
      
      		// kod za pomak strane
  			Fun_pos.KontrolniToPrt(z_pomak_string, out);

  			// Sent after the feed sequence, so paper is advanced before the cut; the open sequence
  			// comes last.
  			Fun_pos.KontrolniToPrt(z_cut_string, out);
  			Fun_pos.KontrolniToPrt(z_open_string, out);
  			
			// Closing flushes buffered text to the port; it is reached only when nothing threw
			// while writing.
			out.close();
          } 
          catch (IOException e)     { e.printStackTrace(); }
        // Runs even after an IOException while printing, because the inner catch handles that
        // exception.
        try 
        {
            con.close(); 
        } 
        catch (Exception sqle) 
        { sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
        }
     
      }
       catch(Exception e)
      { e.printStackTrace(); }
 }
    

 /**
  * Prints the document body. It queries item rows of the chosen issue, lets PageHead print the
  * buyer from a second copy of the result, then writes one line per item, the discount and total
  * lines, the signature area, the footer and the closing document header. Totals build up in the
  * k_ and k1_ fields during the row loop, and every exception is printed and ends the method.
  */
 private void Report0( FileWriter out )
    {
      try
      { 

 	     // Fresh tax table with rows 0 to 29; the loop adds net base and tax per rate into columns
 	     // 2 and 3.
 	     Object[][] porezi = getPorezi();                       

         String w_filter=" ";
         // Issue type 5 selects by brojfak, any other type by brojizd; in both cases the last
         // placeholder is bound to w_brojizd.
         if (w_tipizda.compareTo("5")==0)
            w_filter=" and   t1.brojfak    = ? "; 
          else
            w_filter=" and   t1.brojizd     = ? "; 

         // Joins tizdgla_vp t1 to tizdsta_vp t2 on brojizd and t2 to tartikli t3 on sifart,
         // limited to the company, warehouse and year, skipping rows with kolizl 0, and ordered by
         // brstaiz within each issue.
         String sql= "select t1.poduzece   ,"
                    +"        t1.brojizd    ,"
                    +"        t1.godizd     ,"
                    +"        t1.datizd \t   ,"
                    +"        t1.sifpart    ,"
                    +"        t1.vlapart    ,"
                    +"        t1.sifprom    ,"
                    +"        t1.datfak \t   ,"
                    +"        t1.brojfak    ,"
                    +"        t1.sifskla    ,"
                    +"        t1.statusdo   ,"
                    +"        t1.obracpp    ,"
                    +"        t1.tippart    ,"
                    +"        t1.siftipk    ,"
                    +"        t1.rabgla \t   ,"
                    +"        t1.tipizda    ,"
                    +"        t1.punidat    ,"
                    +"        t1.sysdat \t   ,"
                    +"        t1.datobr \t   ,"
                    +"        t1.kamion \t   ,"
                    +"        t1.autom \t   ,"
                    +"        t1.rokdvo \t   ,"
                    +"        t1.nacotp \t   ,"
                    +"        t1.izdat \t   ,"
                    +"        t1.komentar   ,"
                    +"        t1.sifval \t   ,"
                    +"        t1.siftrg \t   ,"
                    +"        t1.bropri \t   ,"
                    +"        t1.broobr \t   ,"
                    +"        t2.brstaiz    ,"
                    +"        t2.sifart \t   ,"
                    +"        t2.kolizl \t   ,"
                    +"        t2.vpmarz \t   ,"
                    +"        t2.vpcije \t   ,"
                    +"        t2.vtroizvo   ,"
                    +"        t2.vporez1    ,"
                    +"        t2.vporez2    ,"
                    +"        t2.vporez3    ,"
                    +"        t2.stopapos   ,"
                    +"        t2.stopafix   ,"
                    +"        t2.sifpor \t   ,"
                    +"        t2.vrabat \t   ,"
                    +"        t2.rabsta     ,"
                    +"        t2.nazart     ,"
                    +"        t2.jm \t       ,"
                    +"        t2.broobr \t   ,"
                    +"        t2.tip \t   ,"
                    +"        t3.ambalaza   ,"
                    +"        t3.nazart1    "
                     + "  from tizdgla_vp t1 ,"
                     + "       tizdsta_vp t2,"
                     + "       tartikli   t3"
          +" where t1.poduzece    = ? " 
          +" and   t2.poduzece    = ? " 
          +" and   t3.poduzece    = ? " 
          +" and   t1.sifskla     = ? " 
          +" and   t2.sifskla     = ? " 
          +" and   t2.kolizl <> 0  " 
          +" and   t1.godizd      = ? " 
          +" and   t2.godizd      = ? " 
          
          +" and   t1.brojizd     = t2.brojizd " 
          +" and   t2.sifart      = t3.sifart  " 
          + w_filter  
          +" order by  poduzece,godizd,brojizd,brstaiz ";
        // The same SQL is prepared twice so PageHead can consume the first row of rs1 while rs
        // still starts before the first item.
        PreparedStatement stmt=con.prepareStatement( sql );
        PreparedStatement stmt1=con.prepareStatement( sql );
        // Values bind in placeholder order: company three times, warehouse twice, year twice, then
        // the issue number used by w_filter.
        String[] params = { w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(),
                            w_sifskla.trim(), w_sifskla.trim(),
                            w_godina, w_godina,
                            w_brojizd.trim() };
        for (int k = 0; k < params.length; k++) {
            stmt.setString(k + 1, params[k]);
            stmt1.setString(k + 1, params[k]);
        }
        ResultSet rs = stmt.executeQuery();
        ResultSet rs1= stmt1.executeQuery();
        // Buyer block is printed before the item heading because it comes first on the receipt.
        PageHead(rs1,out);
                        
        Fun_pos.Pisi_red("   ", out);
        
        Fun_pos.Pisi_red(w_crta, out);
        Fun_pos.Pisi_red("IZDATNICA BR. : "+w_brojizd.trim(),out);
        
        Fun_pos.Pisi_red(w_crta, out);
        Fun_pos.Pisi_red(w_zaglavlje_racuna, out);
        Fun_pos.Pisi_red(w_crta, out);
                     
        // Patterns give two decimals and no grouping; the decimal separator follows the default
        // locale, and f_ukupno appends the literal text kn.
        DecimalFormat f_kolicina      =new DecimalFormat("###0.00");
        DecimalFormat f_cijena        =new DecimalFormat("####0.00");
        DecimalFormat f_iznos         =new DecimalFormat("####0.00");
        DecimalFormat f_ukupno        =new DecimalFormat("####0.00 kn");

        String w_stavke= "";            
        String w_datizd= "";            
        
        while( rs.next() )
        {
            // Kept from the last row read and passed to ZaglavljeIzdatnice after the loop; it
            // stays empty when no rows match.
            w_datizd= rs.getString("datizd");         
            w_stavke = "";
            w_nazplac= "TRASAKCIJSKI RAČUN";
                    
                    
            try 
            {  
              // Quantity is left-padded to 7 characters, so 2 becomes three spaces plus 2.00;
              // wider values are not cut.
              w_kolicina = new Double(rs.getDouble( "kolizl" ));
              k_kolicina = rs.getDouble( "kolizl" );
              
              String pom= f_kolicina.format(w_kolicina);
              int pp= pom.length();
              int j=0;
              for (j=pp; j<7; j++) pom=" "+pom;
              w_stavke = pom;
            } 
            catch (Exception sqle) 
            {
              w_kolicina = new Double(0);
              // On failure the zero is written unpadded, so the rest of that line sits further
              // left.
              w_stavke = f_kolicina.format(w_kolicina);;
            }
            
            
            try
            {
              String pom="";
              // The name is padded with 15 spaces and cut to 14 characters, so MLIJEKO gets 7
              // trailing spaces; a null name throws and 15 dots replace the space and name,
              // keeping the width.
              pom = rs.getString("nazart").trim();
          	  if (w_dali_croascii==1){             
			    pom= new String( Fun.ToCROASCI(rs.getString("nazart").trim().getBytes("ISO-8859-2")) );
          	  }
          	  // Reads nazart afresh, so with both flags set the ToCZS result replaces the
          	  // ToCROASCI one.
          	  if (w_dali_czs==1){             
			    pom= new String( Fun.ToCZS(rs.getString("nazart").trim().getBytes("ISO-8859-2")) );
          	  }
              
              w_stavke = w_stavke+" "+(pom+"               ").substring (0,14);
            } 
            catch (Exception sqle) { w_stavke=w_stavke+"..............."; }


            try
            { 
              // Price is left-padded to 8 characters; on failure nothing is appended and k_vpcije
              // keeps the 0 it was reset to after the previous row.
              w_vpcije   = new Double(rs.getDouble( "vpcije" ));
              k_vpcije   = rs.getDouble( "vpcije" );
              
              String pom1 = f_cijena.format(w_vpcije);                      
              int pp= pom1.length();
              int j=0;
              for (j=pp; j<8; j++) pom1=" "+pom1;
              w_stavke = w_stavke+" "+pom1;
             }
            catch (Exception e) { }
            

            
              // Line value is quantity times price, rounded by Fun.round to 2 places; 2 at 12.50
              // gives 25.00.
              double pom=0;
              pom = k_kolicina * k_vpcije;
              k_vpvrije= Fun.round(pom,2);
              w_vpvrije=new Double(Fun.round(pom,2));

            try 
            { 
              // Value is padded to 8, completing a 40-character line: 7 quantity, 14 name, 8 price
              // and 8 value plus three separating spaces, as in 2.00, the name, 12.50 and 25.00.
              String pom1= f_cijena.format(w_vpvrije);
              int pp= pom1.length();
              int j=0;
              for (j=pp; j<8; j++) pom1=" "+pom1;
              w_stavke = w_stavke+" "+pom1;
            } 
            catch (Exception sqle) 
            {
              w_kolicina = new Double(0);
            }


                    
            // The item line is printed before discount and tax are read, so those values never
            // appear on it.
            Fun_pos.Pisi_red(w_stavke, out);
                    
          
            try 
            { 
              // vrabat is read as the discount amount; 0 on failure.
              w_rabvrije = new Double(rs.getDouble( "vrabat" ));                    
              k_rabvrije = rs.getDouble( "vrabat" );                    
            } 
            catch (Exception sqle) 
            { 
              w_rabvrije = new Double(0);
              k_rabvrije = 0;
            }
                    
            try 
            { 
              // stopapos is the tax rate; it also chooses the porezi row below.
              w_porez   = new Double(rs.getDouble( "stopapos" ));
              k_porez = rs.getDouble( "stopapos" );
            } 
            catch (Exception sqle) 
            { 
              w_porez = new Double(0); 
          	  k_porez = 0;
            }


            try 
            { 
              // vporez1 is read as the tax amount; 0 on failure.
              w_porvrije = new Double(rs.getDouble( "vporez1" ));
              k_porvrije = rs.getDouble( "vporez1" );
            } 
            catch (Exception sqle) 
            { 
              w_porvrije = new Double(0);     
              k_porvrije = 0;
            }

            // Net amount is the rounded value minus the discount amount; 25.00 minus 2.50 gives
            // 22.50.
            k_zanaplatu = k_vpvrije -  k_rabvrije;
            w_zanaplatu = new Double(k_zanaplatu);            
                                               
            // Summed for every row before the ambalaza test, so POPUST can include discounts of
            // rows that UKUPNO leaves out.
            k_sumrabvrije = k_sumrabvrije + k_rabvrije;

                    // zbroj artikala za rep racuna
                    try {
                    // Only articles whose ambalaza is R, r or U count toward the k1 totals and the
                    // tax table; a null ambalaza throws, the exception is printed, and the row
                    // adds nothing to them.
                    if ((rs.getString("ambalaza").trim().compareTo("R")==0) || (rs.getString("ambalaza").trim().compareTo("r")==0) ||
                        (rs.getString("ambalaza").trim().compareTo("U")==0) )
                    {
                        k1_kolicina = k1_kolicina + k_kolicina;
                        k1_vpcije   = k1_vpcije   + k_vpcije;
                        k1_vpvrije  = k1_vpvrije  + k_vpvrije;
                        k1_rabvrije = k1_rabvrije + k_rabvrije;
                        k1_porez    = k1_porez    + k_porez;
                        k1_porvrije = k1_porvrije + k_porvrije;
                        k1_zanaplatu= k1_zanaplatu+ k_zanaplatu;
                        
                        // The rate, read as an int by Fun.myGetInt, is used directly as the porezi
                        // row; rates 0 to 29 have filled rows, any other value throws and is
                        // caught below, and the k1 totals above have by then already been updated.
                        int index_porez = Fun.myGetInt( rs, "stopapos" );
                        
                        // Column 2 collects value minus discount minus tax; for 25.00 with
                        // discount 2.50 and tax 4.50 it adds 18.00, and column 3 then adds the
                        // 4.50.
                        pom_calc=  ((Double) porezi[index_porez][2]).doubleValue() + (k_vpvrije-k_rabvrije-k_porvrije);
                        porezi[index_porez][2 ] =  new Double (pom_calc);       

                        pom_calc= (( Double ) ( porezi[index_porez][3] )).doubleValue() + k_porvrije;
                        porezi[index_porez][3 ] =  new Double (pom_calc);       
                    }                 
                

                    } catch (Exception sqle) { sqle.printStackTrace(); }

            // Cleared after all uses so a failed read in the next row gives 0 rather than this
            // row's value.
            k_kolicina  = 0;
            k_vpcije    = 0;
            k_vpvrije   = 0;
            k_rabvrije  = 0;                    
            k_porez     = 0;                   
            k_porvrije  = 0;
            k_zanaplatu = 0;

        }

        
  
          String pom1="";
          int pp=0;
          int j=0;
 
          //    P O P U S T 
          if (k_sumrabvrije != 0)
          {
              // Printed only when the summed discount is nonzero; it is shown negated, so 3.5
              // becomes -3.50 padded to 8 characters.
              w_stavke="        POPUST                 ";

              pom1 = f_iznos.format(k_sumrabvrije*(-1));
              pp   = pom1.length();

              j=0;
              for (j=pp; j<8; j++) 
                  pom1=" "+pom1;

              w_stavke = w_stavke+" "+pom1;

              Fun_pos.Pisi_red(w_stavke, out);
          }

          Fun_pos.Pisi_red(w_crta, out);             
      
          // U K U P N O
          w_stavke = "UKUPNO:                         ".substring(0, 25)+"   ";
          // The label is cut to 25 characters plus 3 spaces, then a space and the amount with kn
          // padded to 11; 125.5 gives 125.50 kn with two leading spaces, keeping 40 characters
          // while the amount fits 11.
          pom1 = f_ukupno.format(k1_zanaplatu);
          
          pp= pom1.length();
          j=0;
          for (j=pp; j<11; j++) 
             pom1=" "+pom1;

          w_stavke = w_stavke+" "+pom1;
          Fun_pos.Pisi_red(w_stavke, out);             

          w_stavke = " ";
          Fun_pos.Pisi_red(w_stavke, out);             

          // POTPIS 
          w_stavke = " ";
          Fun_pos.Pisi_red(w_stavke, out);                         
          // Two signature labels, each followed by blank lines.
          w_stavke = "Robu izdao: ";
          Fun_pos.Pisi_red(w_stavke, out);                         
          w_stavke = " "; 
          Fun_pos.Pisi_red(w_stavke, out);             
          w_stavke = " "; 
          Fun_pos.Pisi_red(w_stavke, out);             
          w_stavke = " "; 
          Fun_pos.Pisi_red(w_stavke, out);             
          w_stavke = "                        Robu Preuzeo: ";
          Fun_pos.Pisi_red(w_stavke, out);                         
          w_stavke = " ";
          Fun_pos.Pisi_red(w_stavke, out);            
          w_stavke = " ";
          Fun_pos.Pisi_red(w_stavke, out);            
          w_stavke = " ";
          Fun_pos.Pisi_red(w_stavke, out);            
          w_stavke = " ";
          Fun_pos.Pisi_red(w_stavke, out);            

          // DNO POS RACUNA
          Fun_pos.RepRacuna(z_rep, out);

          Fun_pos.Pisi_red(w_crta, out);
          
          // The document header is printed last, after the footer, with issue number, operator and
          // the datizd of the last item row.
          Fun_pos.ZaglavljeIzdatnice(w_brojizd.trim(), out, w_operater, w_datizd);

                
        rs.close ();
        stmt.close();
       
      } 
      catch( Exception e )
          { e.printStackTrace();}
    }
        
 
 /**
  * Prints the buyer block from the first row of rs1, if there is one. It loads partner data into
  * the shared w_ fields through citaj_partnera, converts characters as the flags require, and
  * prints name, optional second name, street, place code with name and a tax-number line. It then
  * sets w_naziv_dokumenta unless the issue type is 5, and prints nothing when there are no rows.
  */
 private void PageHead( ResultSet rs1, FileWriter out)
 {
   String w_stavke = "";
   try 
   {
          
        //  K U P A C
        //  tu ispisujem kupca
        if ( rs1.next()) 
        {
            // The first lookup uses the company code as partner code; its w_tipira chooses the
            // label below, and its other fields are then replaced by the buyer lookup.
            citaj_partnera( w_poduzece);
            
            w_stavke = "Kupac:                                 ";
            if (w_tipira ==1)
              w_stavke = "Kupac:                                 ";
            if (w_tipira ==2)
              w_stavke = "Kupac:                                 ";
            
            Fun_pos.Pisi_red(w_stavke, out);                         

            // vlapart of the first row names the buyer; a null value throws and ends the block
            // before any buyer line.
            citaj_partnera( rs1.getString("vlapart").trim());
          	if (w_dali_croascii==1){             
              w_nazpart1  = new String( Fun.ToCROASCI(w_nazpart1.trim().getBytes("ISO-8859-2")) );
              w_nazpart2  = new String( Fun.ToCROASCI(w_nazpart2.trim().getBytes("ISO-8859-2")) );
              w_ulpart    = new String( Fun.ToCROASCI(w_ulpart.trim().getBytes("ISO-8859-2")) );
              w_nazmje    = new String( Fun.ToCROASCI(w_nazmje.trim().getBytes("ISO-8859-2")) );
          	}
          	if (w_dali_czs==1){             
              w_nazpart1  = new String( Fun.ToCZS(w_nazpart1.trim().getBytes("ISO-8859-2")) );
              w_nazpart2  = new String( Fun.ToCZS(w_nazpart2.trim().getBytes("ISO-8859-2")) );
              w_ulpart    = new String( Fun.ToCZS(w_ulpart.trim().getBytes("ISO-8859-2")) );
              w_nazmje    = new String( Fun.ToCZS(w_nazmje.trim().getBytes("ISO-8859-2")) );
          	}
          	
            Fun_pos.Pisi_red(w_nazpart1.trim(), out);
            
            // The second name line is printed only when it is non-empty after trimming.
            if ((w_nazpart2.trim()).compareTo("") != 0)
              Fun_pos.Pisi_red(w_nazpart2.trim(), out);
            
            Fun_pos.Pisi_red(w_ulpart.trim(), out);
            
            // Prints the sifmje code held in w_opcina followed by the place name.
            Fun_pos.Pisi_red(w_opcina.trim()+" "+w_nazmje, out);
            
            // Country code 191 prints the OIB; any other code prints the pdvbroj value.
            if (w_drzava !=191)             
                Fun_pos.Pisi_red("Por.br :"+w_pdv, out);
            else    
                Fun_pos.Pisi_red("OIB :"+w_oib, out);
            
            if (w_tipizda.compareTo("5")!= 0)
                w_naziv_dokumenta = Koja_izdatnica ();

        }
      } 
      catch (Exception e) { e.printStackTrace(); }
  }

 /**
  * Loads partner sifpart of the current company into w_nazpart1, w_nazpart2, w_ulpart, w_opcina,
  * w_pdv, w_oib, w_tipira, w_zirorac and w_drzava, then looks up the place name for w_opcina into
  * w_nazmje. It returns true in every case, including after an exception.
  */
 private boolean citaj_partnera( String sifpart)
 {
    try 
    {
    
      String sql = "select  poduzece  ,"                                                                                                                                                          
                     +" sifpart   ,"
                     +" nazpart1  ,"
                     +" nazpart2  ,"
                     +" ulpart    ,"
                     +" sifmje    ,"
                     +" zirorac   ,"
                     +" kontakt   ,"
                     +" telefon   ,"
                     +" fax       ,"
                     +" napomena  ,"
                     +" email     ,"
                     +" url       ,"
                     +" pdvbroj   ,"
                     +" tipira    ,"
                     +" vlapart   ,"
                     +" tippart   ,"
                     +" sifdrz    ,"
                     +" oib       ,"
                     +" iban      ,"
                     +" bic       "
                     + " from tpartner"
                     +" where sifpart = ? "
                     +"   and poduzece= ? ";
                                          
      PreparedStatement stmt_read=con.prepareStatement( sql );
      stmt_read.setString(1, sifpart);
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

                    
      if ( rs.next())
      {
  
          try
          {     
             // Cut to 35 characters; a shorter value makes substring throw and the catch keeps the
             // whole string, so a 20-character name stays 20.
             w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
          }catch (Exception sqle) { w_nazpart1 = rs.getString("nazpart1");}

          try
          {     
             w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
          }catch (Exception sqle) { w_nazpart2 = rs.getString("nazpart2");}
         
         try
          {     
             w_ulpart = rs.getString("ulpart").substring(0, 35);
          }catch (Exception sqle) { w_ulpart = rs.getString("ulpart");}

          w_opcina    = rs.getString("sifmje");
          // trim on a null pdvbroj or oib throws, skipping the remaining assignments and the place
          // lookup.
          w_pdv       = rs.getString("pdvbroj").trim();
          w_oib       = rs.getString("oib").trim();;
          // tipira must hold an integer; anything else throws and likewise skips the place lookup.
          w_tipira    = Integer.parseInt(rs.getString("tipira"));
          w_zirorac   = rs.getString("zirorac").trim();                
          w_drzava    = Fun.myGetInt(rs, "sifdrz");
          
      } 
      else 
      { 
          // With no partner found, placeholders and place code 0 are set; w_pdv, w_tipira and
          // w_zirorac keep their previous values.
          w_nazpart1  = "Partner ne postoji !";
          w_nazpart2  = "Partner ne postoji !";
          w_ulpart    = "Partner ne postoji !";
          w_opcina    = "0";
          w_oib       = " "; 
          w_drzava    = 0;
      }
                                                                                                 
      rs.close ();
      stmt_read.close();


      // sad ide procitaj sifmje
      sql= " select  sifmje ,"
          +" nazmje    from tmjesto "      
          +" where sifmje  = ? "
          +" order by 1";

          // Looks up the place name for the code now in w_opcina, which is 0 when the partner was
          // missing.
          stmt_read=con.prepareStatement( sql );
          stmt_read.setString(1, w_opcina);
          rs = stmt_read.executeQuery();

                    
          if ( rs.next())
          {
              try
              { 
                w_nazmje    = rs.getString("nazmje").substring(0, 35);
              }catch (Exception sqle) { w_nazmje    = rs.getString("nazmje");}
              
          } 
          else 
          { 
            // Placeholder when no tmjesto row matches.
            w_nazmje    = "Mjesto ne postoji !";
           
          }
          rs.close  ();
          stmt_read.close();

    } 
    catch (Exception sqle) 
    { sqle.printStackTrace();
      System.out.println(sqle.getMessage()); }
    return true;
  }
  
  
  /**
   * Returns the same fixed title whatever the state.
   */
  private String Koja_izdatnica( )
  {
    String pomocni =new String("RAČUN  br: ");
                
    return pomocni;
  }  
  
  
  
 /**
  * Reads tchk rows of this company for program Mp41p01, ordered by the first three columns, and
  * takes column 5 of each row in turn as an int: w_dali_pos, w_dalizapisnik, w_dalizalihe,
  * w_dali_stazal, w_dali_croascii, w_dali_czs, w_dali_sifmje. Fewer rows leave the later flags at
  * 0, and a non-numeric value throws and stops reading there. It returns true in every case.
  */
 private boolean read_chk()
   { try 
     {
      
      String sql = "select * from tchk "
                 + " where  poduzece     = ? "
                 + " and program  = 'Mp41p01' "
                 + " order by 1,2,3 ";

      PreparedStatement stmt_read=con.prepareStatement( sql );
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      
      if (rs.next())                                w_dali_pos        =   Integer.parseInt(rs.getString(5));
      if (rs.next())                                w_dalizapisnik    =   Integer.parseInt(rs.getString(5));
      if (rs.next())                                w_dalizalihe      =   Integer.parseInt(rs.getString(5));
      if (rs.next())                                w_dali_stazal     =   Integer.parseInt(rs.getString(5));
      
      if (rs.next())                                w_dali_croascii         =   Integer.parseInt(rs.getString(5));
      if (rs.next())                                w_dali_czs             =   Integer.parseInt(rs.getString(5));
      if (rs.next())                                w_dali_sifmje             =   Integer.parseInt(rs.getString(5));
            
      rs.close ();
      stmt_read.close();   
                                

     } 
     catch (Exception sqle) 
     { sqle.printStackTrace();
       System.out.println(sqle.getMessage()); }
     return true;
  } 


   /**
    * Builds a 31-row table in which rows 0 to 29 hold the rate as Integer, a label such as " PDV
    * 25%" and three Double zeros, while row 30 stays null. It uses the shared field i as its
    * counter.
    */
   private Object[][] getPorezi()
          {
	       Object[][] results = new Object[31][5];
          	     	    	
	try {
		   
		   i = 0;
		   for (i=0;i<30;i++){
            	results[(i)][0]= new Integer(i);
            	results [(i)][1]= new String(" PDV "+i+"%");
            	results [(i)][2]= new Double(0);
            	results [(i)][3]= new Double(0);
            	results   [(i)][4]= new Double(0);
            }
		   return results;
		   
    } 
    catch (Exception sqle) 
	    { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	    
    return results;
  }   
             

  /**
   * Construction does the whole run, so the receipt is printed and port and connection are closed
   * before wait is reached; any exception from wait is ignored.
   */
  public static void main(String[] args) {
    try{ 
        Vp03p01_posi m= new Vp03p01_posi(args); 

        try {
        	m.wait(100); 
       	}
       	catch (Exception e){ }
       
    }
    catch(Exception e)
    { 
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }  




}
