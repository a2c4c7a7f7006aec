/*
 * Shows a confirmation window that deletes one record from table tvrprom, the one whose sifprom
 * equals p_obracpp and whose poduzece equals p_poduzece. The delete only runs after the user types
 * a random number shown in a read-only text area. The constructor loads settings through IniXml,
 * opens its own JDBC connection and builds the form. The OK handler checks the typed number and
 * calls brisi, which deletes and logs in one transaction and then refreshes the parent through
 * Mp17p01.pomrefresh. The static main builds a launcher instance and closes its connection. It
 * then calls main_1, which builds and shows a second instance.
 */
package hr.obradex.mpvp.mp17p01;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp17p01_3  extends MyJFrame
implements ActionListener  {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp=  "Mp17p01_3";
	/**
	 * Static, so main_1 sets it once for every instance; the constructor never sets it, so the
	 * help path is empty until main_1 has run.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * The constructor overwrites these connection settings; a missing key yields "N/A".
	 */
	public static String dbDriver= "";
    public static String   dbUrl ="";
    public static String  dbUser="";
    public static String dbPassword ="";
    /**
     * Each constructor opens its own connection here, and the window-closing listener closes it.
     */
    public Connection con;
    /**
     * A single space, so it becomes part of every sNameOfPdf built below.
     */
    public String  naziv_cjenika = " ";
    public static String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String  p_godina = "0";
	public String  p_status ="0";
	public String  p_operater = "";
	public String  p_obracpp = "";
    
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";
	public JFormattedTextField w_potvrda;
	  JTextArea w_komentar;
	  
	  /**
	   * The confirmation number the user must retype, from 0 to 9999.
	   */
	  int w_rnd_broj =0 ;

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
	public Mp17p01_3 f1;
	public Mp17p01 parent;

	/**
	 * args needs at least eight entries; args[7] is the code of the record to delete and args[0]
	 * the company.
	 */
	public Mp17p01_3(String args [] , Mp17p01 prnt) throws ParseException {

		super.setTitle("Brisanje vrste prometa");
		f1= this;
		parent=prnt;

		this.p_poduzece    = args[0] ;
		this.p_nivo        = args[1] ;
		this.p_skladiste   = args[2] ;
		this.p_trgovina    = args[3] ;
		this.p_godina      = args[4] ;
		this.p_status      = args[5] ;
		this.p_operater    = args[6] ;
		this.p_obracpp    = args[7] ;

            // A failed settings load is only printed, and the options below are then read from
            // whatever IniXml.opcije holds.
            try {
		        IniXml.IniXml();
		        
	        } catch (Exception ep) { 
		        ep.printStackTrace();  }

			     databaseDirectory    = IniXml.opcije.get("databaseDirectory" , "N/A");
		   
		  	     pdfDirectory         = IniXml.opcije.get("pdfDirectory" , "N/A");
			     acrobatpath          = IniXml.opcije.get("acrobatpath" , "N/A"); 

					
					dbDriver             = IniXml.opcije.get("dbDriver" , "N/A");
				    dbUrl                = IniXml.opcije.get("dbUrl" , "N/A");
				    dbUser               = IniXml.opcije.get("dbUser" , "N/A");
				    dbPassword           = IniXml.opcije.get("dbPassword" , "N/A");
					
			  // Example: pdfDirectory "/pdf/" and args[7] " 12 " give "/pdf/ -12.pdf".
			  sNameOfPdf = (pdfDirectory +naziv_cjenika + "-" + args[7].trim()+ ".pdf");

              // If the driver or connection fails, con stays null, and the closing listener's
              // catch then absorbs the failed close.
              try { String databaseDriverName =  dbDriver  ;
            	    Class.forName(databaseDriverName).newInstance();
			        con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);}
		        catch (Exception sqle) {
	               sqle.printStackTrace();
	               System.out.println(sqle.getMessage());
               }



				addWindowListener(new WindowAdapter()
				{  public void windowClosing(WindowEvent e) 
				   {try{ con.close(); } catch(  Exception e1){};}
			    } 	  ); 

				//****************  vrste prometa *******************************

				MaskFormatter  f_potvrda = new MaskFormatter ("**********");
				// The mask "**********" accepts up to ten characters of any kind; unfilled places
				// appear in getText as padding spaces.
				w_potvrda = new JFormattedTextField( f_potvrda);
				w_potvrda.setValue( new String(""));
				
				JLabel l_potvrda  = new JLabel (Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
				
				w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
				w_potvrda.setColumns(8);

				// Math.random() is in [0,1), so the cast truncates to 0–9999; for example 0.12345
				// gives 1234.
				w_rnd_broj= (int)(Math.random() * 10000.0);
				w_komentar = new JTextArea(6, 50);
				w_komentar.setLineWrap(true);
				String tekst= " ";
				tekst= "ŽELITE LI STVARNO BRISATI VRSTU PROMETA  "+ p_obracpp.trim()+ " ?!! "+"\n";
				tekst= tekst+ "OVO JE EXTREMNO AGRESIVNA OPERACIJA !!!"+"\n";
				tekst= tekst+ "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!"+"\n";
				tekst= tekst+ "\n" ;
				// The number is printed in the warning text, and brisi later writes this whole
				// text to the log.
				tekst= tekst+ "LOZINKA ="+ w_rnd_broj+ " "+"\n";
				tekst= tekst+ "\n" ;

				w_komentar.setText(tekst);
				JScrollPane komentar_pane = new JScrollPane(w_komentar);
				w_komentar.setEditable(false);						  
				//**************************   komentar *****************************************************

				poruka1 = new JLabel("  ");
				poruka1.setHorizontalAlignment(SwingConstants.CENTER);
				poruka1.setForeground(Color.red);


				poruka = new JLabel("                                    ");
				poruka.setHorizontalAlignment(SwingConstants.CENTER);
				poruka.setForeground(Color.red);

				poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

				JPanel por = new JPanel();
  			    por.setLayout(new GridLayout() );
				por.add(poruka);
				por.setPreferredSize(new Dimension(590, 20));	


				// A click into the read-only warning moves focus straight to the input field.
				w_komentar.addFocusListener(new FocusAdapter() {
 	    		public void focusGained(FocusEvent e) {
 	    			w_potvrda.requestFocus();
 				}
				});

				//-------------------------------------------------------------------------------------------
				//           definicija gumba
				//-------------------------------------------------------------------------------------------

				JButton wok = new ok_button();
				wok.setBorderPainted(false);
			    wok.setMnemonic(KeyEvent.VK_O);

			    JButton whelp = new help_button();
				whelp.setBorderPainted(false);
			    whelp.setMnemonic(KeyEvent.VK_H);

			   // definicija akcionog slušaoca za gumb "OK"
			    wok.addActionListener(
					new ActionListener() {
					public void actionPerformed(ActionEvent e) {

						String [] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};      

		        		par[0] = p_poduzece;
		        		par[1] = p_nivo;
		        		par[2] = p_skladiste;
		        		par[3] = p_trgovina;
		        		par[4] = p_godina;
		        		par[5] = p_status;
		        		par[6] = "Pd42p01_5";
						try {
							      par[6] =  p_operater;
							      
							      int pom = 0;
							      // trim removes mask padding, so "1234      " parses to 1234;
							      // text that is not an integer leaves pom at 0.
							      try{ pom = Integer.parseInt(w_potvrda.getText().trim());} catch(Exception e1) {}
							      
							      // On a wrong number the button stays enabled so the user can try
							      // again.
							      if (pom != w_rnd_broj) {
							    	  poruka.setForeground(Color.red);
									  poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
									  w_potvrda.requestFocus();
							      }
							      else{
							    	  // After a delete, OK is disabled so the same delete cannot
							    	  // be repeated from this window, and the parent list is
							    	  // refreshed.
							    	  if (brisi()) {
											poruka.setForeground(Color.green.darker());
											poruka.setText(Fun.Convert("PODACI OBRISANI !! "));
											wok.setEnabled(false);
											Mp17p01.pomrefresh();
									  } 
									  else {
									    	  
											poruka.setForeground(Color.red);
											poruka.setText(Fun.Convert("Greška kod brisanja !! "));
											// OK is disabled after a failure too, so a retry needs
											// a new window.
											wok.setEnabled(false);
									                         }	
							      }		 
									} catch(Exception ep) {
					ep.printStackTrace();
				}
					}
				   }
				);
			     // definicija akcionog slušaoca za gumb "Help"
			    whelp.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent A) {
						// Built at click time, so this uses whatever helpDirectory holds at that
						// moment.
						String  [] ppp = { helpDirectory+ "/"+w_prghelp+".pdf"} ;
                        try { Fun.run(ppp) ;}
                        catch(Exception e) {e.printStackTrace();}
						
						}});

			    JPanel textControlsPane = new JPanel();

				int w_x_koord = 30;
				int w_x_koord1 = 150;



				// Each constraint ties an edge of a named component to the form or to another
				// component: the warning sits 50 px in from the form's sides and is 130 px tall,
				// and the label and field sit 20 px below it. OK and help are anchored 8 px above
				// the bottom on either side of the centre line, with the message panel 10 px above
				// OK.
				String[] constraints = { 

				
				"komentar_pane.top=form.top+50",
				"komentar_pane.left=form.left+50",
				"komentar_pane.right=form.right-50",
				"komentar_pane.bottom=komentar_pane.top+130" ,
				
				"l_potvrda.top=komentar_pane.bottom+20",
				"l_potvrda.left=komentar_pane.left",
				
				"w_potvrda.top=l_potvrda.top",
				"w_potvrda.left=l_potvrda.right+30",
				
				
				"por.bottom=wok.top-10",
				"por.hcenter=form.hcenter",
				
				
				"wok.bottom=form.bottom-8",
				"wok.right=whelp.left-10",
				
				
				"whelp.bottom=form.bottom-8",
				"whelp.left=form.hcenter+5", };


				XmFormLayout mfm = new XmFormLayout(constraints);

				mfm.setDebug(false);

				textControlsPane.setLayout(mfm);
				textControlsPane.setPreferredSize(new Dimension(800, 570));


				// The string keys must match the names used in the constraints, or XmFormLayout
				// cannot place the component.
				textControlsPane.add("komentar_pane",komentar_pane);
				textControlsPane.add("l_potvrda",l_potvrda);
				textControlsPane.add("w_potvrda",w_potvrda);
				textControlsPane.add("por",por);
				textControlsPane.add("wok",wok);
				textControlsPane.add("whelp",whelp);
				
				setContentPane(textControlsPane);
	

	}

	@Override
	public void actionPerformed(ActionEvent e) {
						
	}
	

	/**
	 * Runs the delete and the log entry in one transaction, so a failure in Fun.progLog rolls the
	 * delete back as well. It returns true whenever no exception occurs, even if executeUpdate
	 * removed no rows.
	 */
	private boolean brisi() {
		try {
			con.setAutoCommit(false);
			PreparedStatement stmt = null ; 
	 		stmt = con.prepareStatement("delete from tvrprom "
	 				+ "   where sifprom = ? " + 
	 				"   and poduzece= ?");
	 		// Both keys are trimmed, so padded codes from args still match stored values.
	 		stmt.setString(1, p_obracpp.trim());
	 		stmt.setString(2, p_poduzece.trim());
	 		
	 		stmt.executeUpdate();
	 		
	 		Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, 
		            p_status, p_operater, "Mp17p01_3", w_komentar.getText() ) ; 
	 		
	 		con.commit();
	 		  
		
			// After a successful commit the connection is left in manual-commit mode.
			con.setAutoCommit(false); 
			return true;
		} 
		catch(Exception sqle ) {	
			// Rolls back and shows the driver's message; auto-commit is restored both here and
			// below, so a failing rollback still gets the reset.
			try { con.rollback();	
			con.setAutoCommit(true);
			System.out.println ( "rollback");
			Fun.ErrDialog(null,sqle.getLocalizedMessage() );
			}  
			catch(Exception e) {};
			 
		try { con.setAutoCommit(true); 
		}catch(Exception e) {};	
		return false;
		}
		}
	/**
	 * Loads the settings into the static fields (including helpDirectory, which only this method
	 * sets), then builds and shows a new window. The new window opens its own connection, so the
	 * connection assigned here belongs only to this instance.
	 */
	public void main_1(String args [], Mp17p01 prnt) {
		
		try {
			p_poduzece    = args[0] ;
	        p_nivo        = args[1] ;
	        p_skladiste   = args[2] ;
	        p_trgovina    = args[3] ;
	        p_godina      = args[4] ;
	        p_status      = args[5] ;
	        p_operater    = args[6] ;

		    try {
			     IniXml.IniXml();
		        
	        } catch (Exception ep) { 
		        ep.printStackTrace();  }

	        helpDirectory        = IniXml.opcije.get("helpDirectory" , "nema");
	        databaseDirectory    = IniXml.opcije.get("databaseDirectory" , "nema");
	        pdfDirectory         = IniXml.opcije.get("pdfDirectory" , "nema");
	        acrobatpath          = IniXml.opcije.get("acrobatpath" , "nema"); 
	        dateFormat           = IniXml.opcije.get("dateFormat" , "dd/MM/yyyy"); 

	      

			 sNameOfPdf = (pdfDirectory +naziv_cjenika + ".pdf");

	         con = IniXml.getConnection();
		     frame = new Mp17p01_3( args, prnt);
			 // The listener is empty; closing the connection is handled by the listener the
			 // constructor added.
			 frame.addWindowListener(new WindowAdapter() {
			      public void windowClosing(WindowEvent e) {
			      }
			    });


				// The fixed size 600×350 overrides the panel's preferred 800×570 for the visible
				// frame.
				frame.setSize(600, 350);
				Fun.center(frame);
				frame.setVisible(true);
		        
			
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	} 
		    
	    /**
	     * The first instance only serves to call main_1: its own connection is closed first, and
	     * main_1 then shows a separate instance.
	     */
	    public static void main( String[] args ,  Mp17p01 prnt   ) {
	    
	       try {
		     Mp17p01_3 m= new Mp17p01_3(args, prnt);
		     try { if (m.con != null) m.con.close(); } catch (Exception e1) {}
		     m.main_1(args,  prnt);
	         } catch (Exception ep) { 
		     ep.printStackTrace();  }
	     }

}
