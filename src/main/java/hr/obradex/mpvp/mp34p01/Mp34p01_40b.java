/*
 * Copies the store's unsent prices from the SQL database into the tplu table of every cash
 * register (kasa), then marks those prices as sent. The constructor stores the seven parameters,
 * reads IniXml options and opens a connection. start runs prenossakase on the calling thread:
 * duzina_taska computes the expected number of writes, then for each tkase row prepis opens that
 * kasa's DBF directory. For each price row, prepis calls dodaj_sifart and then dodaj_barcod. Only
 * after every kasa succeeds are the tcijene flags set to 1 and committed. Progress goes to a
 * single PropertyChangeListener, and the cancelled flag is checked between rows.
 */
package hr.obradex.mpvp.mp34p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JLabel;

// ===============================================================================
// Prijenos cijena u blagajne
// Prenosi na blagajne cijene iz cjenika koje jos nisu prenesene (flag = 0)
// -------------------------------------------------------------------------------
// Parametri:
// poduzece nivo skladiste trgovina godina status operater
// ---------------------------------------------------------------------------------
// Koristene tablice:
// tkase (blagajne)
// tcijene (cijene u cjenicima)
// tartikli (artikli)
// tbarcod (barkodovi artikala)
// tplu (plu artikla na blagajni)
// ---------------------------------------------------------------------------------
// Ulazi/Izlazi
// tkase  : nazivi i putanje dbf datoteka za blagajne
// tcijene: artikli i cijene
// tartikli  : nazivi artikala u cjeniku
// tbarcod: barkodovi za artikle u cjeniku
// tplu   : podaci artikala na blagajni
// =================================================================================

/**
 * <p>
 * Prepisuje cijene na kase
 */
public class Mp34p01_40b implements ProgressBean
   {
      /**
       * Holds at most one listener, and each addPropertyChangeListener call replaces it. The
       * events sent are "records" (total), "value" (running count), "inserted" (count at end or
       * reset) and "greska" (error message).
       */
      private PropertyChangeListener listener;
      /**
       * Set by cancel and cleared by start. The loops in prenossakase and prepis test it before
       * each kasa and each price, so a cancel takes effect between rows, never inside a write.
       */
      private boolean cancelled;
      /**
       * Only start writes this field, resetting it to 0.0, and getStatus returns it.
       */
      private double status;

	 String w_prghelp = "Mp34p01_40b";
   
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
		String acrobatpath = "";
		String pdfDirectory = "";
		
		/**
		 * Filled from IniXml.opcije by the constructor and again by prepis and duzina_taska;
		 * prenossakase reads the same options into locals of the same names instead.
		 */
		String dbDriver = "";
		String dbUrl = "";
		String dbUser = "";
		String dbPassword = "";
		String dateFormat = "";
		String tprepPath = "";
		/**
		 * Opened by the constructor, then closed and reopened by duzina_taska, which also closes
		 * it at its end. prenossakase does its transfer on a local connection of its own.
		 */
		Connection con;
		Connection dbfcon; 
		
		/**
		 * Set from args by the constructor. prenossakase overwrites p_nivo through p_operater but
		 * keeps poduzece and trgovina in locals, so the counts in duzina_taska use the
		 * constructor's values.
		 */
		String p_poduzece="0";
		String p_nivo="0";
		String p_skladiste="0";
		String p_trgovina="0";
		String p_godina="0";
		String p_status="0";
		String p_operater="";
		
		String infilename=null;

		JLabel poruka;

		final static Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p01_40b");
   
//=====================================================================================
       public Mp34p01_40b(String[] args)
       {
			// args needs at least seven elements in the order poduzece, nivo, skladiste, trgovina,
			// godina, status, operater; fewer throw ArrayIndexOutOfBoundsException here.
			p_poduzece	= args[0];
			p_nivo			= args[1];
			p_skladiste	= args[2];
			p_trgovina	= args[3];
			p_godina		= args[4];
			p_status		= args[5];			
			p_operater	= args[6];
//----------------------------------------------------------------------	 
	try {
						// A failure to load options is only logged and printed, and construction
						// goes on with whatever IniXml.opcije holds.
						IniXml.IniXml();
					}
					catch (Exception ep)
						{
							logger.throwing("Mp34p01_40b", "IniXml()", ep);
							ep.printStackTrace(); 
						}
//---------------------------------------------------------------------------

		helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=(IniXml.opcije.get("acrobatpath","N/A"));
		dbDriver=	IniXml.opcije.get("dbDriver","N/A"); 
		dbUrl= IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		try
		 {
		   String databaseDriverName = dbDriver;
		   // Loading the driver class lets DriverManager find it. Any failure here leaves con null
		   // and is only printed, so the constructor never throws for a bad connection.
		   Class.forName(databaseDriverName).newInstance();
		   con = DriverManager.getConnection(
		   dbUrl,dbUser, dbPassword);
		 }
		  catch(Exception sqle)
				{
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
				}
	    
    }
 //----------------------------------------------------------------   
   // Registrira listener koji se obavjestava o promjeni statusa
   @Override
   public void addPropertyChangeListener(PropertyChangeListener listener) {
       Assert.isNotEDT();
       this.listener = listener;
   }
 //----------------------------------------------------------------
   // propagira start izvodenja do najnizeg sloja
   @Override
   public void start(String[] params) {
       Assert.isNotEDT();
       // Clearing cancelled lets an instance cancelled in an earlier run work again. The boolean
       // result of prenossakase is dropped, so the caller learns the outcome only through the
       // "inserted" and "greska" events.
       cancelled = false;
       status = 0.0d;
       // Printing an array this way shows its type and hash code, not its elements.
       System.out.println(params);
       prenossakase(params);
   }
 //----------------------------------------------------------------   
   // propagira signal o otkazu do najnizeg sloja
   @Override
   public void cancel() {
       
       Assert.isNotEDT();
       // Only raises the flag and interrupts no connection; the loops stop before their next row.
       cancelled = true;
   }
 //----------------------------------------------------------------   
   // getter za status
   @Override
   public double getStatus() {
       Assert.isNotEDT();
       return status;
   }
//----------------------------------------------------------------    
     private boolean prenossakase(String[] args)
           {
    	  	//--------------------------------------------------------------------------	
			        				String pdfDirectory ="";
		      					String dbDriver ="";
		      					String dbUrl="";
		      					String dbUser ="";
		      					String dbPassword="";				
        						String naziv_cjenika = "Rekapitulacija primki";
        					long recnum;
        					ResultSet rs;
        					Statement stmt_read = null;
    											// These locals shadow the fields, and the kasa and
    											// price queries here and in prepis (through args)
    											// use them.
    											String p_poduzece="0";	 //  poduzece
												String p_trgovina="0"; //   trgovina
												int current=0;
				        				p_poduzece		= args[0];
												p_nivo				= args[1];
												p_skladiste		= args[2];
												p_trgovina		= args[3];
												p_godina			= args[4];
												p_status			= args[5];
												p_operater		= args[6];
											
        		// ini 
					
						try {
								// Options are read again into locals here; of these, only
								// helpDirectory, databaseDirectory and acrobatpath are stored in
								// fields.
								IniXml.IniXml();
							}
							catch (Exception ep)
								{
									ep.printStackTrace(); 
								}
									
						helpDirectory			= IniXml.opcije.get("helpDirectory","N/A");
						databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
						pdfDirectory			= IniXml.opcije.get("pdfDirectory","N/A");
						acrobatpath				= IniXml.opcije.get("acrobatpath","N/A");
						dbDriver					= IniXml.opcije.get("dbDriver","N/A"); 
						dbUrl							= IniXml.opcije.get("dbUrl", "N/A");
						dbUser						= IniXml.opcije.get("dbUser","N/A");
						dbPassword				= IniXml.opcije.get("dbPassword", "N/A");

						sNameOfPdf				= pdfDirectory+naziv_cjenika+".pdf";
   
// ----------------------------------------------------------------------------
		Connection con; 
		
		try
		{
			// Connect to the SQL server
			String databaseDriverName = dbDriver;
			// A connection failure returns false without sending any listener event.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(
			dbUrl,dbUser, dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false; 
		}
		
		// duzina_taska opens and closes its own connection on the field con, so this local
		// connection is unaffected and stays open.
		recnum=duzina_taska();
		
		// recnum is 0 when the store has no kase, has no unsent prices, or the count failed. Then
		// only a zero "inserted" event is sent, the flags stay untouched, and the method reports
		// success.
		if (recnum==0 )
		{
			if (listener != null) {
						listener.propertyChange(
						new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
			}
			try { con.close(); } catch (Exception e) {}
			return true;
			
		}
			// recnum, set above, is the expected total of row writes, the number of kase times the number of
			// unsent prices. For example, 3 × 200 = 600.
			
			System.out.println(" evo me u prenosu");
			
		try
		{
								  // selekt sve iz kasa i odradi prepis 
									String sql="select t1.poduzece"+"   , "+
									"       t1.siftrg     "+", "+
									"       t1.sifkasa    "+", "+
									"       t1.naziv_kase"+" , "+
									"       t1.path          "+         
									"from tkase t1  "+
									"where t1.poduzece = ?" +
									"   and t1.siftrg   = ?" +" order by 1,2,3";
																						
      	  // With autocommit off, the flag update and commit below form one transaction. The DBF
      	  // writes go through the separate connections opened in prepis and are outside it.
      	  con.setAutoCommit(false);
    	  // dohvati kase 	  
					PreparedStatement stmt_kase = con.prepareStatement(sql);
					stmt_kase.setString(1, p_poduzece);
					stmt_kase.setString(2, p_trgovina);
					stmt_read = stmt_kase;
					// order by 1,2,3 processes the kase by poduzece, siftrg, then sifkasa.
					rs = stmt_kase.executeQuery();
				
					// Cancel is tested before each kasa; prepis tests it again before each price.
					while( (!cancelled) && (rs.next()) )
							{
							
								System.out.println("Saljem na kasu "+rs.getString("sifkasa"));
	 							
	 							try {
									    // current is passed in and returned so the count runs on
									    // across kase. With 200 prices, the second kasa takes it
									    // from 200 to 400.
									    current = prepis(args,rs.getString("path"),con,current,recnum);
	 							}
	 							catch (Exception en)
	 							{
	 								// After the error dialog, the BMException leaves the loop, so
	 								// the remaining kase are not visited and the flag update is
	 								// not reached.
	 								Fun.ErrDialog(null, en.getMessage());
	 								throw new BMException ("Greska kod prenosa !!");
	 							}
							   
						   }
								// On cancel, a zero "inserted" event resets the listener's
								// progress, and the throw keeps the flag update below from
								// running.
								if (cancelled){
										listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(0)));
										throw new BMException("Operacija poni\u0161tena");
								}
								
								
								// The final event carries recnum, the expected total, rather than
								// the counted current.
								if (listener != null) 
								{
									listener.propertyChange(
									new PropertyChangeEvent(this, "inserted", new Long(0), new Long(recnum)));
								}
								
								rs.close();
								stmt_read.close();
		// Prices are marked sent only after every kasa has been written. If anything fails earlier
		// the flags stay 0 and the next run sends all prices again, which dodaj_sifart and
		// dodaj_barcod turn into updates of existing tplu rows.
		PreparedStatement stmt = con.prepareStatement
									("update tcijene           set  flag    = 1"+"  where poduzece = ?"+"   and siftrg   = ?"+"   and flag   = 0         ");
		stmt.setString(1, p_poduzece);
		stmt.setString(2, p_trgovina);
		stmt.executeUpdate();
		con.commit();
		con.setAutoCommit(true);
		System.out.println(" prenos zavrsen");
		// The transfer has succeeded here. The return true at the end is reached
		// only when the try block completes.
  }
catch(Exception sqle)
{
	
	try 
	{
		// The rollback covers only work on this connection. tplu rows already written to kase
		// through their own connections remain.
		con.rollback();
		con.setAutoCommit(true);
	}
	catch (Exception e)
	{
		 
	}
  if (listener != null)
	listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String(sqle.getMessage())));
  sqle.printStackTrace();
  try { con.close(); } catch (Exception e) {}
  return false;
}
try { con.close(); } catch (Exception e) {}
return true;
}
//=============================================================================================	

		private int prepis(String[] args,String w_path,Connection con,int current,long recnum) throws BMException
		{
		      					// Writes every unsent price of the store into tplu of one kasa
		      					// whose DBF directory is w_path. It adds one to current per price
		      					// and returns the new count, and throws BMException if the open
		      					// fails, a row fails, or the transfer is cancelled.
		      					String databaseDriverName_dbf ="";
		      					String url_dbf="";        						
        						ResultSet rs1 = null;
	      					Statement stmt_read = null;
		 	 		String pdfDirectory ="";
    					String naziv_cjenika = "Rekapitulacija primki";
        		
							// Positions 0 and 3 are poduzece and trgovina, the same layout as the
							// constructor's args.
							String p_poduzece		= args[0];
							String p_trgovina		= args[3];
 
			 
					try 
							{
								// The DBF connection below depends only on w_path; these option
								// reads just overwrite the fields on every call.
								IniXml.IniXml();
							}
							catch (Exception ep)
							{
							ep.printStackTrace(); 
							}
     
						helpDirectory			= IniXml.opcije.get("helpDirectory","N/A");
						databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
						pdfDirectory			= IniXml.opcije.get("pdfDirectory","N/A");
						acrobatpath=(IniXml.opcije.get("acrobatpath","N/A"));
						dbDriver					= IniXml.opcije.get("dbDriver","N/A"); 
						dbUrl							= IniXml.opcije.get("dbUrl", "N/A");
						dbUser						= IniXml.opcije.get("dbUser","N/A");
						dbPassword				= IniXml.opcije.get("dbPassword", "N/A");

						sNameOfPdf				= pdfDirectory+naziv_cjenika+".pdf";
						
						// open KASA  connection
							Connection con_dbf;
							try
								{
									databaseDriverName_dbf = "com.hxtt.sql.dbf.DBFDriver";
									// Connect to the DBF server
									Class.forName(databaseDriverName_dbf).newInstance();
									// w_path comes from tkase.path and is trimmed to drop padding.
									// For example, "c:/kase/k1   " becomes "jdbc:DBF:/c:/kase/k1".
									url_dbf = "jdbc:DBF:/"+w_path.trim();
									con_dbf = DriverManager.getConnection(url_dbf.trim(),"","");
								}
								catch(Exception sqle)
								{
									sqle.printStackTrace();
									System.out.println(sqle.getMessage());
									// A kasa that cannot be opened stops the whole transfer, and
									// the message names its path.
									throw new BMException("Greska kod otvaranja kase "+w_path.trim());
								}

											// The same total is sent once per kasa, before that
											// kasa's "value" events.
											if (listener != null) 
											{
												listener.propertyChange(
												new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
											}
								
							try
								{
									// selekt sve neprenesene cijene trgovine i odradi prepis 
									String sql="select "+ 
									"                     t1.poduzece"+" ,"+
									"       t1.siftrg   "+","+
									"       t1.sifart   "+","+
									"       t1.bropri   "+","+
									"       t1.brstapri "+","+
									"       t1.datpri   "+","+
									"       t1.cijena1  "+","+  					
									"       t1.cijena2  "+","+  
									"       t1.cijena3  "+","+  								
									"       t1.flag     "+","+  
									"       t1.prenos   "+","+ 
									"       t2.nazart1  "+","+  
									"       t2.sifpor   "+","+    								
									"       t2.sifrogr  "+","+   
									"       t2.ambalaza "+","+
									"       t2.pet      "+
									"   from tcijene t1, tartikli t2  "+
									"    where   t1.poduzece = ?" +"   and   t2.poduzece = ?" +"   and   "+
									"t1.siftrg   = ?" +"   and   t2.sifart   = t1.sifart "+
									"   and   t1.flag     = 0         "+
									" order by 1,2,3,4 ";
									
									// The join sends only prices whose article exists in tartikli
									// for the same poduzece. Ordering by bropri writes several
									// unsent prices of one article in that order, so the last
									// one's values remain in tplu.
									PreparedStatement stmt_cijene = con.prepareStatement(sql);
									stmt_cijene.setString(1, p_poduzece);
									stmt_cijene.setString(2, p_poduzece);
									stmt_cijene.setString(3, p_trgovina);
									stmt_read = stmt_cijene;
          				rs1 = stmt_cijene.executeQuery();
          	
     
										// Cancel is tested before every price row.
										while( (!cancelled) && (rs1.next()) )
										{ 
            												
												// dodaj_sifart writes the article row found by plu,
												// and dodaj_barcod then writes one row per barcode
												// found by pluch. A false from either aborts this
												// kasa.
												if (!dodaj_sifart(con_dbf,rs1))
															throw new BMException ("Greska kod dodavanja artikla");
												if (!dodaj_barcod(args,con_dbf,rs1,con))					// dodaj i ostale barkodove iz tbarcod tablice
															throw new BMException ("Greska kod dodavanja barcoda");
																		
										// With recnum 600 over three kase, the last event of the
										// third kasa is 599 to 600.
										current++;
										if (listener !=null) 
										{
											listener.propertyChange(
											new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current) ));
										}
           		  }
									rs1.close();
									stmt_read.close();
									con_dbf.close();
									
									// The cancel is raised only after the result set, statement
									// and DBF connection are closed.
									if (cancelled){
									throw new BMException("Operacija poni\u0161tena");
									}
									
									if (listener != null) {
									listener.propertyChange(
									new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));}
								} 
									catch(Exception sqle)
									{
										sqle.printStackTrace();
										System.out.println(sqle.getMessage());
										// Covers failures that happen before the normal close; a
										// second close on an already closed connection is ignored.
										try { con_dbf.close(); } catch (Exception e) { }
										// Every failure in this block leaves with this message.
										// Because flags are set only after all kase succeed,
										// repeating the run resends everything.
										throw new BMException("Greska kod prenosa - ponovi !!");
									}		 	 
									return (current);
								}
//=========================================================================================
		private boolean dodaj_sifart(Connection con1,ResultSet rs1)
		{				
						// Inserts or updates the article of rs1's current row in tplu over the
						// kasa connection con1, finding it by plu equal to sifart. It returns
						// false instead of throwing on any SQL error.
						ResultSet rs2 = null;
						Statement stmt_read_plu= null;
					
      // citaj plu servisne kase 		 	 	 	

						try
						{
								// sifart is concatenated unquoted, so it must be numeric text:
								// "1234" gives "where plu = 1234".
								String sql_plu="select *"+"        from tplu    " +
												"where plu  = "+rs1.getString("sifart");	
								  stmt_read_plu = con1.createStatement();				
                 	rs2 = stmt_read_plu.executeQuery(sql_plu);
             			 	
							 // For an existing row, every written column is replaced, and CIJENA2
							 // takes cijena2 from the price list.
							 if (rs2.next()) {
													 	 try
								{							
					     	       PreparedStatement stmt = con1.prepareStatement
									   ("update tplu           set  OPIS    = ? ,"+"       CIJENA  = ? ,"+
										          "       CIJENA2 = ? ,"+ "       SIFODJ  = ? ,"+
										          "       SIFPOR  = ? ,"   + "       AMBALAZA= ? ,"+
										          "       PET     = ?"+
										          "   where plu = "+rs1.getString("sifart") );  							 
            		     stmt.setString(1, rs1.getString("nazart1"));
										 stmt.setDouble(2, rs1.getDouble("cijena1"));
										 stmt.setDouble(3, rs1.getDouble("cijena2"));
										 stmt.setInt   (4, rs1.getInt   ("sifrogr"));
										 stmt.setInt   (5, rs1.getInt   ("sifpor"));
										 stmt.setString(6, rs1.getString("ambalaza"));
										 stmt.setDouble(7, rs1.getDouble("pet"));
										 stmt.executeUpdate();
	  						  }
								 catch(Exception sqle)
									{
										sqle.printStackTrace();
										System.out.println(sqle.getMessage());
										return false;
									}
          						}
								else
								{
								try
								{	
										// The insert is positional in the table's column order.
										// The second price is 0.0 and the ninth value is empty,
										// while dodaj_barcod puts the barcode in that position and
										// looks rows up by pluch.
										PreparedStatement stmt = con1.prepareStatement("insert into tplu values ( ?,?,?,?,?,?,?,?,? )");
										stmt.setInt   (1, rs1.getInt   ("sifart"));   
                    stmt.setString(2, rs1.getString("nazart1"));
										stmt.setDouble(3, rs1.getDouble("cijena1"));
										stmt.setDouble(4, 0.0);
										stmt.setInt   (5, rs1.getInt   ("sifrogr"));
										stmt.setInt   (6, rs1.getInt   ("sifpor"));
										stmt.setString(7, rs1.getString("ambalaza"));
										stmt.setDouble(8, rs1.getDouble("pet"));
										stmt.setString(9, "");
										stmt.executeUpdate();
								 }
							catch(Exception sqle)
							{
								sqle.printStackTrace();
								System.out.println(sqle.getMessage());
								return false;
							}
           			}
								rs2.close();
								stmt_read_plu.close();
								return true;
							}  
							catch(Exception sqle)
							{
								sqle.printStackTrace();
								System.out.println(sqle.getMessage());
								return false;
							}		 	 
						} 
//========================================================================================


		private boolean dodaj_barcod(String[] args,Connection con1,ResultSet rs1,Connection con)
		{				
 						// Writes one tplu row per barcode of rs1's article. It reads tbarcod
 						// through the SQL connection con and writes through the kasa connection
 						// con1, returning false at the first failure.
 						String p_poduzece		= args[0];    

						Statement stmt_read_barcode= null;
						PreparedStatement stmt_read_plu= null;
						ResultSet rs3 = null;	
						ResultSet rs4 = null;	
							try
									{
									 // sifart is concatenated while poduzece is bound, and
									 // barcodes that are blank after trimming are filtered out in
									 // SQL.
									 String sql_barcode="select *"+
									 				"   from tbarcod   "+
									 				"where sifart = "+  rs1.getString ("sifart") +
									 				"   and poduzece = ?" +
									 				"   and trim(barcode) <> '' ";
									 PreparedStatement stmt_barcode = con.prepareStatement(sql_barcode);
									 stmt_barcode.setString(1, p_poduzece);
									 stmt_read_barcode = stmt_barcode;
                 	 		rs3 = stmt_barcode.executeQuery();
             			 	while (rs3.next())
									{
											String sql_plu;
											long bc = Fun.myGetLong(rs3, "barcode");
											// Rows for which Fun.myGetLong returns 0 are skipped
											// without touching tplu.
											if (bc==0)	continue;
											// Matching on the trimmed barcode in pluch means a
											// barcode already on this kasa is updated, not
											// inserted again, on later runs.
											sql_plu="select *"+"   from tplu "+
												 			 "  where pluch = ?";
								   		stmt_read_plu = con1.prepareStatement(sql_plu);
								   		stmt_read_plu.setString(1, rs3.getString("barcode").trim());
                 	 		rs4 = stmt_read_plu.executeQuery();
             			 	
													if (rs4.next()) {
															try
															{							
															// Unlike dodaj_sifart, barcode rows always get
															// CIJENA2 set to 0.
															PreparedStatement stmt = con1.prepareStatement
										   				("update tplu           set  OPIS    = ? ,"+"       CIJENA  = ? ,"+
										          				"       CIJENA2 = 0 ,"+ "       SIFODJ  = ? ,"+
													          	"       SIFPOR  = ? ,"   + "       AMBALAZA= ? ,"+
										          				"       PET     = ?"+
										          				"   where pluch = ?" );	
												
										     	 			 stmt.setString(1, rs1.getString("nazart1"));
															 stmt.setDouble(2, rs1.getDouble("cijena1"));
															 stmt.setInt   (3, rs1.getInt   ("sifrogr"));
															 stmt.setInt   (4, rs1.getInt   ("sifpor"));
															 stmt.setString(5, rs1.getString("ambalaza"));
															 stmt.setDouble(6, rs1.getDouble("pet"));
															 stmt.setString(7, rs3.getString("barcode").trim());
															 stmt.executeUpdate();
															stmt.close();
	  						  						}
												 catch(Exception sqle)
												{
														sqle.printStackTrace();
														System.out.println(sqle.getMessage());
														return false;
												}
	  						  							
          							}
								
								else
								{
								try
								{
										PreparedStatement stmt = con1.prepareStatement("insert into tplu values ( ?,?,?,?,?,?,?,?,? )");
										try
												{
										// tbarcod.sifart is trimmed and parsed, so " 1234 " gives
										// 1234; null or non-numeric text such as "12A" falls to 0
										// through the catch.
										stmt.setLong   (1, Long.parseLong(rs3.getString("sifart").trim()));
												} 
												catch (Exception sqle)
												{
												 stmt.setLong   (1, 0);	
												}   
                    stmt.setString(2, rs1.getString("nazart1"));
										stmt.setDouble(3, rs1.getDouble("cijena1"));
										stmt.setDouble(4, 0.0);
										stmt.setInt   (5, rs1.getInt   ("sifrogr"));
										stmt.setInt   (6, rs1.getInt   ("sifpor"));
										stmt.setString(7, rs1.getString("ambalaza"));
										stmt.setDouble(8, rs1.getDouble("pet"));
										// The ninth value is the trimmed barcode, the key the
										// pluch lookup above searches.
										stmt.setString(9, rs3.getString("barcode").trim());
										stmt.executeUpdate();
										stmt.close();
										}
										catch(Exception sqle)
										{
											sqle.printStackTrace();
											System.out.println(sqle.getMessage());
											return false;
										}
           									rs4.close();
										stmt_read_plu.close();
									}  
									}
								rs3.close();
								stmt_read_barcode.close();
								return true;
								}
								catch(Exception sqle)
												{
														// This outer handler prints only the message, not
														// the stack trace.
														System.out.println(sqle.getMessage());
														return false;
												}
								
															
				}


//================================================================================================
			private int duzina_taska()
			{
				// Returns the expected number of row writes, kase times unsent prices, computed on
				// the field connection con.
				int br_kasa=0;
				int br_cijena=0;
 //------------------------------------INI----------------------------			 
					try {
					IniXml.IniXml();
					}
					catch (Exception ep)
						{
							ep.printStackTrace(); 
						}
//-----------------------------------------------------------------------


		helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=(IniXml.opcije.get("acrobatpath","N/A"));
		dbDriver=	IniXml.opcije.get("dbDriver","N/A"); 
		dbUrl= IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");


			 
		// Connect to the SQL server
		try
		{
		   String databaseDriverName = dbDriver;
		   Class.forName(databaseDriverName).newInstance();
		   // Closing first replaces the connection opened by the constructor. If reconnecting
		   // fails, con stays closed or null, the counts below then fail, and 0 is returned.
		   if (con != null) con.close();
		   con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
		}
		catch(Exception sqle)
		{
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}

//----------------------------------------------------------------------------------

		      
		ResultSet rs;
		Statement stmt_read = null;
        		
	       	      		try
									{
									
					   			// Uses the fields p_poduzece and p_trgovina, which only the
					   			// constructor sets.
					   			String sql="select count(*) from tkase t1  where t1.poduzece = ?" +"   and "+
									"t1.siftrg   = ?" ;
									PreparedStatement stmt_count = con.prepareStatement(sql);
									stmt_count.setString(1, p_poduzece);
									stmt_count.setString(2, p_trgovina);
									stmt_read = stmt_count;
				          rs = stmt_count.executeQuery();
									if (rs.next())
									br_kasa = rs.getInt(1);
									rs.close();
									stmt_read.close();
							// Counts without the tartikli join used in prepis, so a price whose
							// article is missing from tartikli is counted here but not written
							// there.
							sql= "select count(*)  from tcijene      where   poduzece = ?" +
								"   and   siftrg   = ?" +"   and   flag     = 0  ";
									stmt_count = con.prepareStatement(sql);
									stmt_count.setString(1, p_poduzece);
									stmt_count.setString(2, p_trgovina);
									stmt_read = stmt_count;
							rs = stmt_count.executeQuery();
							if (rs.next())
							br_cijena = rs.getInt(1);
							rs.close();
							stmt_read.close();
						} 
							catch(Exception sqle)
									{
										// After a failure, a count not yet read stays 0. For
										// example, 3 kase with a failed price count give 3 × 0 =
										// 0, and prenossakase takes its nothing-to-send path.
										sqle.printStackTrace();
										System.out.println(sqle.getMessage());
									}		 	 
									System.out.println("ukupno slogova :"+(br_kasa * br_cijena));
									// The field stays non-null but closed. The next call closes it
									// again before reconnecting, and JDBC treats closing a closed
									// connection as a no-op.
									try { if (con != null) con.close(); } catch (Exception e) {}
									// The product is an int, which the caller widens to long.
									return(br_kasa * br_cijena);
			}

//==============================================================================================
}
