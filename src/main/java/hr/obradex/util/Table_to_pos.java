/*
 * Prints a block of prepared text lines to a POS printer port, framed by a store header taken from
 * the database. All the work runs inside the constructor. It copies the call arguments into
 * fields, loads settings from IniXml and opens a JDBC connection. It then reads two conversion
 * flags and loads the printer settings from PosXml, and citaj_glavu fills the header and the cash
 * register number. Finally it opens a FileWriter on z_port and writes, in order, the init control
 * string, the header, the body lines from Report0, then the feed and cut strings. Header lines are
 * converted only after citaj_glavu has loaded them, and the connection must be open before either
 * step.
 */
package hr.obradex.util;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;

//Ispis teksta koji se kreira u tabelama na pos
public class Table_to_pos 
{
	Document document = null;
	PdfWriter writer;
	// -----------------------------------------------
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * The driver class name, URL, user and password come from IniXml in the constructor and open
	 * con; each falls back to "undef" when its key is absent.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";	
	public float F_logoOfset;
	// ----------------------------------------------
	public Connection con;
	public String naziv_cjenika = "Rac_MP_";
	/**
	 * The first eleven w_ fields receive args[0] to args[10] in declaration order, from w_poduzece
	 * through w_r1; w_poduzece and w_trgovina select the header and cash register rows.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_sifskla = "";
	public String w_brojizd = "";
	public String w_tipizda = "";
	public String w_r1 = "";
	public int w_brojfak = 0;
	public int w_tipiz = 0;
	public int w_dalizapisnik = 0;
	public int w_dalizalihe = 0;
	public int w_dali_stazal = 0;
	public int w_dali_pos = 0;
	/**
	 * Both flags are read with Fun.GetChk under "Mp41p01", this one at 5 and w_dali_czs at 6; a
	 * value of 1 sends header, footer and body text through the matching Fun conversion.
	 */
	public int w_dali_croascii = 0; 
	public int w_dali_czs = 0; 
	public int w_dali_sifmje = 0; 
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public String w_oib = "";
	public int w_tipira = 0;
	public int w_drzava = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_glava = "";
	public int w_daliglava = 0;
	public int wbrojac = 0;					  
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0d;
	public FileWriter out;
	/**
	 * Passed straight to new FileWriter, so it names a file or device to write to; "lpt1" is used
	 * when PosXml has no z_port key.
	 */
	public String z_port = "lpt1";
	/**
	 * Ten header slots, filled from tracgla.glava split on newlines; lines past the tenth are
	 * dropped and unused slots stay empty.
	 */
	public String[] z_glava1 = { "", "", "", "", "", "", "", "", "", "" };
	/**
	 * Holds "0" or "1" and is parsed to an int for Fun_pos.GlavaRacuna; citaj_glavu sets it to "1"
	 * when daliglava is nonzero.
	 */
	public String z_centrirati_naslov = "0";
	//---------------------------------------------------------
	public String z_init_string = "";
	public String z_pomak_string = "";
	public String z_cut_string = "";
	public String z_open_string = "";
	/**
	 * Ten footer strings read from PosXml keys z_rep1 to z_rep10, with "" for a missing key.
	 */
	public String[] z_rep = {"", "", "", "", "", "", "", "", "", ""};
	public String w_crta = "----------------------------------------";
	public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";
	/**
	 * The body lines to print; Report0 stops at the first entry that trims to "eof".
	 */
	public String[] s_lista;
	
	/**
	 * Of these fields, the shown code assigns only rf_blagajna, from tkase.sifkasa in citaj_glavu.
	 */
	String rf_blagajna = "";
	String rf_sysdat = "";
	String rf_vrijeme = "";
	String rf_oper = "";
	String rf_zki = "";
	String rf_jir = "";
	
	//---------------------------------------------------------
	public Table_to_pos(String [] args, String [] p_lista) 
	{
		//---------------------------------------------------------
		s_lista = p_lista;
		//---------------------------------------------------------
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifskla = args[7];
		w_brojizd = args[8];
		w_tipizda = args[9];
		w_r1 = args[10];
		//---------------------------------------------------------
		try 
		{
			// A failure here is only printed, and the constructor still goes on to read options
			// from IniXml.opcije.
			IniXml.IniXml();
		} 
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		// -----------------------------------------------
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		// -----------------------------------------------
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		// ------------------------------------------------------------------------
		fontpath = IniXml.opcije.get("fontpath", "undef");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "undef");
		//-------------------------------------------------------------------------
		try 
		{
			String databaseDriverName = dbDriver;
			// If the driver or connection fails, con stays null and the later Fun.GetChk and
			// citaj_glavu calls receive null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//------------------------------------------------------------------------------------------------------
		w_dali_croascii = Fun.GetChk(con, w_poduzece, "Mp41p01", 5);
    	w_dali_czs = Fun.GetChk(con, w_poduzece, "Mp41p01", 6);	
		//------------------------------------------------------------------------------------------------------
		try
		{
			PosXml.PosXml();
			z_port = PosXml.opcije.get("z_port", "lpt1");
			//---------------------------------------------
			citaj_glavu();
			//---------------------------------------------
	    	if (w_dali_croascii == 1)
		    {
			    // Each line is trimmed, encoded to ISO-8859-2 bytes, passed through Fun.ToCROASCI
			    // and rebuilt as a String with the platform charset; when both flags are 1, the
			    // ToCZS pass below runs on the already converted text.
			    z_glava1[0] = new String (Fun.ToCROASCI(z_glava1[0].trim().getBytes("ISO-8859-2")));
			    z_glava1[1] = new String (Fun.ToCROASCI(z_glava1[1].trim().getBytes("ISO-8859-2")));
			    z_glava1[2] = new String (Fun.ToCROASCI(z_glava1[2].trim().getBytes("ISO-8859-2")));
			    z_glava1[3] = new String (Fun.ToCROASCI(z_glava1[3].trim().getBytes("ISO-8859-2")));
			    z_glava1[4] = new String (Fun.ToCROASCI(z_glava1[4].trim().getBytes("ISO-8859-2")));
			    z_glava1[5] = new String (Fun.ToCROASCI(z_glava1[5].trim().getBytes("ISO-8859-2")));
			    z_glava1[6] = new String (Fun.ToCROASCI(z_glava1[6].trim().getBytes("ISO-8859-2")));
			    z_glava1[7] = new String (Fun.ToCROASCI(z_glava1[7].trim().getBytes("ISO-8859-2")));
			    z_glava1[8] = new String (Fun.ToCROASCI(z_glava1[8].trim().getBytes("ISO-8859-2")));
			    z_glava1[9] = new String (Fun.ToCROASCI(z_glava1[9].trim().getBytes("ISO-8859-2")));
			}
	    	if (w_dali_czs == 1)
		    {
			    z_glava1[0] = new String (Fun.ToCZS(z_glava1[0].trim().getBytes("ISO-8859-2")));
			    z_glava1[1] = new String (Fun.ToCZS(z_glava1[1].trim().getBytes("ISO-8859-2")));
			    z_glava1[2] = new String (Fun.ToCZS(z_glava1[2].trim().getBytes("ISO-8859-2")));
			    z_glava1[3] = new String (Fun.ToCZS(z_glava1[3].trim().getBytes("ISO-8859-2")));
			    z_glava1[4] = new String (Fun.ToCZS(z_glava1[4].trim().getBytes("ISO-8859-2")));
			    z_glava1[5] = new String (Fun.ToCZS(z_glava1[5].trim().getBytes("ISO-8859-2")));
			    z_glava1[6] = new String (Fun.ToCZS(z_glava1[6].trim().getBytes("ISO-8859-2")));
			    z_glava1[7] = new String (Fun.ToCZS(z_glava1[7].trim().getBytes("ISO-8859-2")));
			    z_glava1[8] = new String (Fun.ToCZS(z_glava1[8].trim().getBytes("ISO-8859-2")));
			    z_glava1[9] = new String (Fun.ToCZS(z_glava1[9].trim().getBytes("ISO-8859-2")));
			}
	    	//---------------------------------------------
			z_init_string = PosXml.opcije.get("z_init string", "undef");
			//---------------------------------------
			z_pomak_string = PosXml.opcije.get("z_pomak_string", "undef");
			//---------------------------------------
			z_cut_string = PosXml.opcije.get("z_cut_string", "undef");
			//---------------------------------------
			z_open_string = PosXml.opcije.get("z_open_string", "undef");
			//---------------------------------------
			z_rep[0] = PosXml.opcije.get("z_rep1", "");
			z_rep[1] = PosXml.opcije.get("z_rep2", "");
			z_rep[2] = PosXml.opcije.get("z_rep3", "");
			z_rep[3] = PosXml.opcije.get("z_rep4", "");
			z_rep[4] = PosXml.opcije.get("z_rep5", "");
			z_rep[5] = PosXml.opcije.get("z_rep6", "");
			z_rep[6] = PosXml.opcije.get("z_rep7", "");
			z_rep[7] = PosXml.opcije.get("z_rep8", "");
			z_rep[8] = PosXml.opcije.get("z_rep9", "");
			z_rep[9] = PosXml.opcije.get("z_rep10", "");
			//------------------------------------------------------
			if (w_dali_croascii == 1)
			{
				z_rep[0] = new String (Fun.ToCROASCI(z_rep[0].trim().getBytes("ISO-8859-2")));
				z_rep[1] = new String (Fun.ToCROASCI(z_rep[1].trim().getBytes("ISO-8859-2")));
				z_rep[2] = new String (Fun.ToCROASCI(z_rep[2].trim().getBytes("ISO-8859-2")));
				z_rep[3] = new String (Fun.ToCROASCI(z_rep[3].trim().getBytes("ISO-8859-2")));
				z_rep[4] = new String (Fun.ToCROASCI(z_rep[4].trim().getBytes("ISO-8859-2")));
				z_rep[5] = new String (Fun.ToCROASCI(z_rep[5].trim().getBytes("ISO-8859-2")));
				z_rep[6] = new String (Fun.ToCROASCI(z_rep[6].trim().getBytes("ISO-8859-2")));
				z_rep[7] = new String (Fun.ToCROASCI(z_rep[7].trim().getBytes("ISO-8859-2")));
				z_rep[8] = new String (Fun.ToCROASCI(z_rep[8].trim().getBytes("ISO-8859-2")));
				z_rep[9] = new String (Fun.ToCROASCI(z_rep[9].trim().getBytes("ISO-8859-2")));
			}
			if (w_dali_czs == 1)
			{
				z_rep[0] = new String (Fun.ToCZS(z_rep[0].trim().getBytes("ISO-8859-2")));
				z_rep[1] = new String (Fun.ToCZS(z_rep[1].trim().getBytes("ISO-8859-2")));
				z_rep[2] = new String (Fun.ToCZS(z_rep[2].trim().getBytes("ISO-8859-2")));
				z_rep[3] = new String (Fun.ToCZS(z_rep[3].trim().getBytes("ISO-8859-2")));
				z_rep[4] = new String (Fun.ToCZS(z_rep[4].trim().getBytes("ISO-8859-2")));
				z_rep[5] = new String (Fun.ToCZS(z_rep[5].trim().getBytes("ISO-8859-2")));
				z_rep[6] = new String (Fun.ToCZS(z_rep[6].trim().getBytes("ISO-8859-2")));
				z_rep[7] = new String (Fun.ToCZS(z_rep[7].trim().getBytes("ISO-8859-2")));
				z_rep[8] = new String (Fun.ToCZS(z_rep[8].trim().getBytes("ISO-8859-2")));
				z_rep[9] = new String (Fun.ToCZS(z_rep[9].trim().getBytes("ISO-8859-2")));
			}
		}
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}
		//---------------------------------------------------------
		try
		{
			try 
			{
				//--------------------------------------------------------------------------------------------------------
				FileWriter out = new FileWriter ( z_port );
				//---------------------------------
				Fun_pos.KontrolniToPrt ( z_init_string, out);
				Fun.MyDebug("pišem glavu !!");
				Fun_pos.GlavaRacuna( z_glava1, out, Integer.parseInt(z_centrirati_naslov));
				//--------------------------------
				Report0 (out);
				//--------------------------------
				out.close();
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
			//--------------------------------------------------------------------------------------------------------
			try 
			{
				// Reached even when printing threw an IOException, because the inner catch has
				// already handled it; a null con throws here and is caught and printed.
				con.close();
			} 
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
  	}
//------------------------------------------------------------------------------------------
  	private void Report0 (FileWriter out)
  { 
  	try  
  	{  
  		String w_filter = " ";
  		int i = 0;
  		String red = "";
  		String red2 = "";
    	// A null s_lista throws here, and the catch below then skips the body and the feed and cut
    	// strings as well.
    	int duzina = s_lista.length;
  		for (i = 0; i < duzina; i++)
  		{	
   			// The trimmed copy is used only for the "eof" test, while red2 keeps the original
   			// spacing so column alignment survives into the printout.
   			red = s_lista[i].trim();   			
   			red2 = s_lista[i];
   			if (w_dali_croascii == 1)
   			{
   				red2 = new String (Fun.ToCROASCI(red2.getBytes("ISO-8859-2")));
   			}
   			if (w_dali_czs == 1)
   			{
   				red2 = new String (Fun.ToCZS(red2.getBytes("ISO-8859-2")));
   			}

  			// The test comes before printing, so the marker itself never prints: {"A", " eof ",
  			// "B"} prints only "A".
  			if(red.compareTo("eof") == 0)
   			{    
     			break;
   			}
  			//-------------------------------------------------------------
  			Fun_pos.Pisi_red ( red2, out);
  		}	
  		//--------------
  		Fun_pos.KontrolniToPrt ( z_pomak_string, out );
  		Fun_pos.KontrolniToPrt ( z_cut_string, out );
  	}
    catch(Exception e)
    {
    	e.printStackTrace();
    }
  }
  //---------------------------------------------------------------------------------------------------------				
  private void citaj_glavu ()
  {
  	String sql="";
  	try 
  	{		
  		// -------------------------------------------
  		z_centrirati_naslov = "0";
  		// -------------------------------------------
 			for(int i=0; i<z_glava1.length; i++) { z_glava1[i]=""; }
  		// -------------------------------------------
  		sql = "select *    "+
	 				"from tracgla  where poduzece = ? and   oj       = ?";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs=stmt_read.executeQuery(); 
			if(rs.next()) 
			{
					// daliglava is read as a string and parsed; a null or non-numeric value
					// throws, and the catch skips the rest of this method, including the
					// rf_blagajna lookup.
					w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
					w_glava     = rs.getString("glava");
					if (w_daliglava != 0){
					  z_centrirati_naslov = "1";
					}
					//-------------------------------------------------
	  			StringTokenizer tk = new StringTokenizer(w_glava, "\n");
	  			int chunks=0;
	  			String cc="";
	  			while (tk.hasMoreTokens()) 
				  {
   					cc=tk.nextToken().trim();
   					// chunks keeps counting past ten, but only the first ten lines are stored.
   					if (chunks<z_glava1.length) { z_glava1[chunks]=cc; }
   					chunks++;
	  			}
			}
			//-------------------------------------------
			rf_blagajna = "";
	    // Only the first row with master = 9 for this company and store is used.
	    sql = "select sifkasa  from tkase  where poduzece = ? and   siftrg   = ? and   master   = 9";
	    stmt_read=con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece.trim());
	    stmt_read.setString(2, w_trgovina.trim());
		  rs=stmt_read.executeQuery(); 
		  if(rs.next()) 
		  {
		  	rf_blagajna = (new StringBuilder()).append(Fun.myGetInt(rs,"sifkasa")).toString(); 
		    
	  	}
			else
			{
		  	// The catch below only prints this message, and the constructor still goes on to print
		  	// the receipt.
		  	throw new Exception ("Nije prijavljeno naplatno mjesto za trgovinu "+w_trgovina+"\nPogledaj kase (master==9)");
			}
		  rs.close();
			stmt_read.close();
		  //-------------------------------------------
  	
  	} 
  	catch (Exception sqle) 
    {
    	sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }
  }
//==============================================================================================================
private String get_poslovni_prostor (int w_poduzece, int w_trgovina)
{
	// Returns the store number as text when the FIS/PROSTOR_ERROR check is 0. Otherwise it reads
	// ttrgovin.fiskal: with fiskal 99 and store 12 the result is "9912", and any other fiskal
	// value gives "12".
	String result = "";
  String sql = "";

	Fun.MyDebug ("==========="+Fun.GetCheck (con, ""+w_poduzece,"FIS","PROSTOR_ERROR").trim());

	// The check value is parsed outside the try, so a non-numeric value throws
	// NumberFormatException out to the caller.
	if (Integer.parseInt(Fun.GetCheck (con, ""+w_poduzece,"FIS","PROSTOR_ERROR").trim())==0)
	{
		return ""+w_trgovina;
	}	

  try 
  { 
  	// Replaces the field con with a connection from IniXml, so later users of con see this new
  	// connection.
  	con = IniXml.getConnection();
  	// -------------------------------------------------------------------------------------
    sql = "select        t1.fiskal       "+
          "from ttrgovin t1    "+
          "where        t1.siftrg   = "+w_trgovina+"  and t1.poduzece = "+w_poduzece;
    // ---------------------------------------
    Statement stmt_read=con.createStatement();
		ResultSet rs=stmt_read.executeQuery(sql); 
		if(rs.next()) 
    {
    	if (Fun.myGetInt(rs,"fiskal")==99)
		{
			result=new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(Fun.myGetInt(rs,"fiskal"))).toString().trim())).append(w_trgovina).toString();
		}
		else
		{
			result=new StringBuilder(String.valueOf(w_trgovina)).toString();
		}
    }
  	else
  		{  
  			Fun.MyDebug("Fatal ERROR nema trgovine="+sql);
		    // A missing store row ends the JVM, and the return below never executes; the catch at
		    // 425 does the same for any SQL or parse error.
		    System.exit(0);
    	  return "0";
  		}
    rs.close();
		stmt_read.close();
  } 
  catch (Exception sqle) 
  {
    sqle.printStackTrace();
    System.out.println (sqle.getMessage());
    Fun.MyDebug("Fatal ERROR nema trgovine=");
    System.exit(0);
    return "0";
  }
  return result;
}
//=============================================================================================================
    public static void main (String [] args, String [] p_lista)             
    {   
	try 
	{
	    // Constructing the object performs the whole print run, so main needs no further calls for
	    // the output.
	    Table_to_pos m = new Table_to_pos(args, p_lista);  
	    try 
	    {
		m.wait(100);
	    }
	    catch (Exception e) {};
	} 
	catch(Exception e)
	{
	    e.printStackTrace();
	    System.out.println ("Error in main");
	}
  }  
	  
}
