/*
 * A Swing window that deletes one tax calculation type for a company only after the user retypes a
 * random confirmation number shown in a warning. The constructor takes eight call parameters,
 * loads settings through IniXml, opens its own JDBC connection, and builds the warning text,
 * confirmation field, message label and OK and help buttons, placed by XmFormLayout. Pressing OK
 * compares the typed number with the generated one; on a match it calls brisi, which deletes the
 * row and writes a program log entry in one transaction, then asks the parent window to refresh.
 * The static main builds one instance and calls main_1 on it, which constructs and shows a second
 * instance.
 */
package hr.obradex.mpvp.vp08p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * Button clicks are handled by anonymous listeners added in the constructor; the class's own
 * actionPerformed does nothing.
 */
public class Vp08p01_3 extends MyJFrame implements ActionListener{
	
	public String w_prghelp = "Vp08p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath =  "";
	public String pdfDirectory = "";
	public String dbDriver     = "";
	public String dbUrl        = "";
	public String dbUser       = "";
	public String dbPassword   ="";
	/**
	 * Opened in the constructor and used by brisi for both the delete and the log entry; it is
	 * closed when this window closes, and main_1 replaces it on the instance it runs on.
	 */
	public Connection con;
	public String naziv_cjenika = " ";
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo =     "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	/**
	 * Taken from args[7]; it is the code of the calculation type that brisi deletes and that the
	 * warning text names.
	 */
	public String p_obracpp = "";
	
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";
	
	public JFormattedTextField  w_potvrda;
	JTextArea        w_komentar;
	/**
	 * Set once per window to a value from 0 to 9999, because Math.random returns a value in [0,1);
	 * for example 0.12345 * 10000 = 1234.5 truncates to 1234.
	 */
	int  w_rnd_broj = 0;
	
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;
	
	public Vp08p01_3 f1;
	public  Vp08p01  parent;
	
	/*******************************************************************************************************/
	 public Vp08p01_3(String[] args, Vp08p01 prnt) throws ParseException 
	 {
		 // The constructor needs at least eight elements in args; a shorter array throws
		 // ArrayIndexOutOfBoundsException before any component is built.
		 super.setTitle("Brisanje tipa obračuna poreza");
		 f1 = this;
		 parent = prnt;
		 	 
		 //preuzmi pozivne parametre	
		 p_poduzece = args[0];
		 p_nivo =     args[1];
		 p_skladiste= args[2];
		 p_trgovina = args[3];
		 p_godina   = args[4];
		 p_status   = args[5];
		 p_operater = args[6];
		 p_obracpp = args[7];
			
		 try 
			{
				// A failure to load the settings is only printed, and construction continues with
				// the lookups below.
				IniXml.IniXml();
			}catch (Exception ep) 
			{
			 	ep.printStackTrace();
			}
		
			helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver      = IniXml.opcije.get ("dbDriver", "N/A");
			dbUrl         = IniXml.opcije.get ("dbUrl", "N/A");
			dbUser        = IniXml.opcije.get ("dbUser", "N/A");
			dbPassword   = IniXml.opcije.get ("dbPassword","N/A");

		    // With naziv_cjenika set to a single space, a pdfDirectory of "/pdf/" and args[7] of "
		    // 12 " give "/pdf/ -12.pdf".
		    sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

			 /**incijalizacija baze */
		   try 
		   {
	              String databaseDriverName = dbDriver;
	              // Loading the class named by dbDriver registers the driver with DriverManager;
	              // if this or the connect fails, the error is printed and con stays null.
	              Class.forName(databaseDriverName).newInstance();
	              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
		   	catch ( Exception sqle)
			{
			    	sqle.printStackTrace();
			    	System.out.println( sqle.getMessage() );
			}
		   
		   // Any exception from close, including one from a null connection, is swallowed so that
		   // closing the window cannot fail.
		   addWindowListener(new WindowAdapter()
		   {
	            public void windowClosing( WindowEvent e )
	        	{
	        		  try {
						con.close();
	        		  }catch (Exception e1) {}
	            }
	         });
	
		   //display/format potvrda
		   MaskFormatter                          f_potvrda  = new MaskFormatter("**********");
		   // Each asterisk in the mask accepts any character, so the field holds up to ten
		   // characters.
		   w_potvrda               = new JFormattedTextField(f_potvrda);
		   w_potvrda.setValue(new String(""));
		   JLabel l_potvrda        = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
		   w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
		   w_potvrda.setColumns(8);
		   
		   //nasumicna lozinka za potvrdu brisanja
		   w_rnd_broj = (int)(Math.random()*10000);
   
		   //upozorenje s lozinkom za potvrdu
		   w_komentar = new JTextArea(6,50);
		   w_komentar.setLineWrap(true);
		   String tekst  = "ŽELITE LI STVARNO BRISATI TIP OBRAČUNA POREZA "+p_obracpp.trim()+" ?!! \n";
		   tekst += "OVO JE AGRESIVNA OPERACIJA !!!\n";
		   tekst += "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
		   tekst += "\n";
		   tekst += "LOZINKA ="+(w_rnd_broj)+" \n";
		   tekst += "\n";
		   w_komentar.setText(tekst);
		   JScrollPane komentar_pane = new JScrollPane(w_komentar);
		   // The warning is read-only, so the shown password cannot be edited.
		   w_komentar.setEditable(false);	
			
		   //display  error messages
		   poruka1 = new JLabel("  ");
		   poruka1.setHorizontalAlignment(JLabel.CENTER);
		   poruka1.setForeground(Color.red);
		   poruka  = new JLabel("                                    ");
		   poruka.setHorizontalAlignment(JLabel.CENTER);
		   poruka.setForeground(Color.red);
		   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		   JPanel por = new JPanel();
		   por.setLayout(new GridLayout());
		   por.add(poruka);
		   por.setPreferredSize (new Dimension( 590,  20));
		
		   
		   // Focus that lands on the warning area is sent on to the confirmation field, so
		   // keyboard input always goes where it is checked.
		   w_komentar.addFocusListener(new FocusAdapter()
		   {
		       public void focusGained(FocusEvent e)
		       {
		    	   w_potvrda.requestFocus();
		       }
		    });
		    
		   //create OK Button
           final JButton wok  = new ok_button();
		   wok.setBorderPainted(false);
		   wok.setMnemonic(KeyEvent.VK_O);
		           
		   //create HELP Button
           final JButton whelp =  new help_button();
	       whelp.setBorderPainted(false);
	       whelp.setMnemonic(KeyEvent.VK_H);
	       
		   wok.addActionListener
		   (
		          new ActionListener()
		          {
		              public  void actionPerformed(ActionEvent e) 
		              {
		            	 int pom;
		            	 /**upisi u pozit parametre*/
		            	  String[] par = {""      // 0 za p_poduzece
		  		         		       ,""      // 1 za p_nivo
		  		         		       ,""      // 2 za p_skladiste
		  		         		       ,""      // 3 za p_trgovina
		  		         		       ,""      // 4 za p_godina
		  		         		       ,""      // 5 za p_status
		  		         		       ,""      // 6 za operater
		  		         		       ,""      // 7 prazno
		  		         		       ,""      // 8 prazno
		  		         		       ,""      // 9 prazno
		  		         
		  		         		       ,""      // 10 prazno
		  		         		       ,""      // 11 prazno
		  		         		       ,""      // 12 prazno
		  		         		       ,""      // 13 prazno
		  		         		       ,""      // 14 prazno
		  		         		       ,""      // 15 prazno
		  		         		       ,""      // 16 prazno
		  		         		       ,""      // 17 prazno
		  		         		 };
		            	  par[0] = p_poduzece ;
		   	        	  par[1] = p_nivo;
		   	        	  par[2] = p_skladiste;
		   	        	  par[3] = p_trgovina;
		   	        	  par[4] = p_godina;
		   	        	  par[5] = p_status;
		   	        	  par[6] = "Pd42p01_5";
		            	 try
		            	 { 
		            		
		            		par[6]       = p_operater ;
		       				//konvertiraj u cijeli broj	 
			            	pom = 0;
			            	try
			            	{
			            		// Input that is blank or not numeric leaves pom at 0; trim removes
			            		// the placeholder spaces the mask leaves, so typing 1234 yields
			            		// "1234      " and then "1234".
			            		pom = Integer.parseInt(w_potvrda.getText().trim());
			            	}catch (Exception e1) {}
							
							// On a mismatch the OK button stays enabled, so the user can retry as
							// often as needed.
							if ((pom != w_rnd_broj))
							{
							    poruka.setForeground(Color.red);
			            		poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
			            		w_potvrda.requestFocus();
			            		
							}
							else 
						    if (brisi())
				            {
				            	// OK is disabled after both success and failure, so each window
				            	// attempts the delete at most once.
				            	if (parent != null) parent.pomrefresh();    
		            			poruka.setForeground(Color.green.darker());
			            		poruka.setText(Fun.Convert("PODACI OBRISANI !! "));  
				            	wok.setEnabled(false);
				            }
							else
				            {
								poruka.setForeground(Color.red);
			            		poruka.setText(Fun.Convert("Greška kod brisanja !! "));  
				            	wok.setEnabled(false);
				            } ; 
		            		 
		            	 }//try
		            	 catch(Exception ep)
		            	 {
		            			 ep.printStackTrace();
		            	 }               
		              } 
		          }       
		    );
		    
		   
		    whelp.addActionListener
		     (
		          new ActionListener()
		          {
		              public  void actionPerformed (ActionEvent event) 
		              {
		            	  // The help file path is helpDirectory, a slash, then w_prghelp plus
		            	  // ".pdf", for example "help/Vp08p01_3.pdf" when helpDirectory is "help".
		            	  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		            	  try
		            		{
		            			   Fun.run(ppp);
		            		} catch(Exception e)
		          	        {e.printStackTrace();}
		                } 
		          }   
		    );
		     
		     
		    
		   //Create Constraints and Layout
		   JPanel          textControlsPane = new JPanel();		
		   
		    int w_x_koord  = 30;
		    int w_x_koord1 = 150;
		   
		   // Each string ties one edge of a named component to the form or to another component.
		   // The names must match the names given to add below. The warning pane is inset 50
		   // pixels and is 130 pixels tall, the confirmation label sits 20 pixels under it, and
		   // the buttons sit 8 pixels above the bottom on either side of the centre, with the
		   // message panel 10 pixels above OK.
		   String[] constraints =	{	
				   	                 
		                              "komentar_pane.top=form.top+50",
						              "komentar_pane.left=form.left+50",
						              "komentar_pane.right=form.right-50",
						              "komentar_pane.bottom=komentar_pane.top+130",
						              
						              "l_potvrda.top=komentar_pane.bottom+20",
						              "l_potvrda.left=komentar_pane.left",
						              
						              "w_potvrda.top=l_potvrda.top",
						              "w_potvrda.left=l_potvrda.right+30",
						              
						              "por.bottom=wok.top-10",
						              "por.hcenter=form.hcenter",
						              
			                          "wok.bottom=form.bottom-8",
						              "wok.right=whelp.left-10",
						              
						              "whelp.bottom=form.bottom-8",
						              "whelp.left=form.hcenter+5",
		                   			};
		   XmFormLayout mfm = new XmFormLayout( constraints );
		   mfm.setDebug(false); 
		   textControlsPane.setLayout( mfm );
		   textControlsPane.setPreferredSize( new Dimension( 800, 570 ) );
		   textControlsPane.add( "komentar_pane", komentar_pane );
		   textControlsPane.add( "l_potvrda", l_potvrda );
		   textControlsPane.add( "w_potvrda", w_potvrda );
		   

		   textControlsPane.add( "por",           por );
		   
		   textControlsPane.add( "wok",           wok );
		   textControlsPane.add( "whelp",         whelp );
		   
		   
		   // Because this panel replaces the content pane, only the components added here appear
		   // in the window.
		   setContentPane( textControlsPane );
 }
	
 /**
  * Left empty because the buttons have their own listeners.
  */
 @Override
 public void actionPerformed (ActionEvent e){
		
	}
	
 
 
 /**************************************************************************************************/
	private boolean brisi()
	{
		// Turning auto-commit off makes the delete and the log entry commit or roll back together.
		try
		{
			con.setAutoCommit(false);
			 	
			// obrisi tobracpp
			  PreparedStatement stmt = con.prepareStatement(
						"delete from tobracpp    where sifobrac = ?   and poduzece= ?");	  
			// Both the code and the company are trimmed, and the delete matches rows on both. The
			// update count is not checked, so deleting zero rows still returns true.
			stmt.setString(1, p_obracpp.trim());
			stmt.setString(2, this.p_poduzece.trim());
			stmt.executeUpdate();

			// zapis u log
			Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina ,p_godina, p_status,p_operater,"Vp08p01_3", w_komentar.getText());
			  
			// The log entry is written before this commit and stores the full warning text,
			// including the confirmation number.
			con.commit();
			con.setAutoCommit(false);
			
			   return true;
		}
		catch( Exception sqle)
		{
			try {
				// Any exception from the delete or the log rolls back both steps and shows the
				// message in an error dialog.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null,sqle.getLocalizedMessage ()); 
			}
			catch( Exception ep){}
			
			
			try {
				// This runs even if rollback or the dialog threw, so auto-commit is restored on
				// the failure path.
				con.setAutoCommit(true);
			}
			catch( Exception ep){}
               return false;
		}
		
	}
	

	/**********************z preuzimanjem pozivnih parametara *******************************************/
	 
	 public void main_1(String[] args, Vp08p01 prnt)
	    {
		   // Only args[0] to args[6] are copied here. dateFormat is static, so the value read
		   // below applies to every instance.
		   try 
		   {
			 //preuzmi pozivne parametre	
			 p_poduzece = args[0];
			 p_nivo =     args[1];
			 p_skladiste= args[2];
			 p_trgovina = args[3];
			 p_godina   = args[4];
			 p_status   = args[5];
			 p_operater = args[6];
				
				//preuzmi lokaciju kataloga za pomoc  
			    try 
				{
					IniXml.IniXml();
				}catch (Exception ep) 
				{
				 	ep.printStackTrace();
				}     
			 helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
			 databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
			 pdfDirectory =  IniXml.opcije.get("pdfDirectory", "nema");
			 acrobatpath =  IniXml.opcije.get("acrobatpath", "nema");
			 dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			 sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
			 
			 /**incijalizacija baze */
			   try { if (con != null) con.close(); } catch (Exception e1) {}
			   // This instance's earlier connection is closed first, so replacing it does not
			   // leave two connections open on it.
			   con = IniXml.getConnection();
		
			// The new window reads args again, including args[7], and opens its own connection.
			// None of the fields set above on this instance carry over to it.
			frame = new Vp08p01_3(args,prnt);
			
		    frame.addWindowListener(new WindowAdapter()
		    {
		         public void windowClosing( WindowEvent e )
		         {
		         }
		    });
		    // setSize fixes the window at 600 by 350, so the 800 by 570 preferred size of the
		    // content pane does not set the window's size.
		    frame.setSize(600,350);
		    Fun.center(frame);
		    frame.setVisible(true);
		   }
		   	catch (Exception ep)
			 {
				ep.printStackTrace();
			 }
	    }
	 
		 
	 
	 /**
	  * Because of its second parameter this is not a JVM entry point; callers pass the parameter
	  * array and the parent window. The instance m is never shown; it only runs main_1, which
	  * builds and shows the visible window.
	  */
	 public static void main( String[] args, Vp08p01 prnt )
	    {
		  try 
		  {
			 final Vp08p01_3 m = new Vp08p01_3(args, prnt);
			 m.main_1(args,prnt);
		  }
		  catch (Exception ep)
		  {
			 ep.printStackTrace();
		  }
	    }
}
