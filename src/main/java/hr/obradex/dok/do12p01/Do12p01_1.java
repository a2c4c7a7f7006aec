/*
 * Opens a Swing form that edits one row of table b_partner_ser, which holds a partner's
 * serial-number record (partner, oib, sequence number, encoded serial in vlasnik, description,
 * status). main reads nine launch arguments and the IniXml options, opens the static JDBC
 * connection con and builds the window; the constructor reads the arguments again, lays out the
 * fields and, when the sequence argument is non-zero, loads the existing row through
 * procitaj_podatke. OK runs ctrl_all, which looks up the partner and stores its oib in w_oib, then
 * ins_data or upd_data writes that oib with the serial encrypted by Fun.encrypt as a hex string. A
 * separate test field lets the user encode or decode text by hand and copy it to and from the
 * serial field.
 */
package hr.obradex.dok.do12p01;

import hr.obradex.button.dole.dole_button;
import hr.obradex.button.gore.gore_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TprojectBlue_Combo;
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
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

/*************************************************************************************************************
 *
 * MODULE NAME : Do12p01_1.java	 (Partner serijski broj )
 *
 * FUNCTION : Održava partnera 
 *
 *************************************************************************************************************
 */

 
 

public class Do12p01_1   extends MyJFrame  
                         implements ActionListener  {
 
 /**
  * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
  */
 public static String w_prghelp = "Do12p01_1";
 public static String helpDirectory   = "";
 public static String databaseDirectory   = "";
 public static String sNameOfPdf = "";
 public static String acrobatpath = "";
 public static String pdfDirectory     = ""; 
 /**
  * Connection settings filled from the IniXml options in main; con is the one connection shared by
  * every query in the form and is closed when the window closes.
  */
 public static   String dbDriver           = "";
 public static   String dbUrl              = "";
 public static   String dbUser             = "";
 public static   String dbPassword         = "";
 public static Connection con = null;

 /**
  * Launch parameters, taken from args[0] to args[8] in this order, so at least nine arguments must
  * be passed; p_redbr "0" selects insert mode and p_sifpart "0" lets napuni_serijski assign a new
  * sequence number.
  */
 public static String p_poduzece = "0";
 public static String p_nivo = "0";
 public static String p_skladiste = "0";
 public static String p_trgovina = "0";
 public static String p_godina = "0";
 public static String p_status = "0";
 public static String p_operater = "";
 public static String p_redbr = "";
 public static String p_sifpart = "";
 
 protected JLabel poruka;
 public String werrmsg    = "";
 public String ime_operatera    = "";
 /**
  * Partner OIB found by ctrl_sifpart; ins_data and upd_data write it, so ctrl_all must succeed
  * before either runs.
  */
 public String w_oib    = "";
 private String dateFormat = "dd/MM/yyyy";
 
 public JFormattedTextField w_poduzece;
 public JFormattedTextField w_sifpart;
 public JFormattedTextField w_redbr;
 public JFormattedTextField w_status;
 public JFormattedTextField w_serial;
 public JFormattedTextField w_projekt;
 final Tpartner_Combo Cpartner;
 final TprojectBlue_Combo Cprojekt;
 public JFormattedTextField w_test;
 public JTextArea  w_poruka;
 
			
 /**
  * Builds every field, wires the button and focus handlers, loads the row in edit mode, then lays
  * the controls out by name with XmFormLayout.
  */
 public Do12p01_1(String[] args) 
                                    throws ParseException {

  super.setTitle("Poruke");
	 
  // Same assignments as main, so the statics also hold the arguments when the frame is built from
  // elsewhere.
  p_poduzece    = args[0];
  p_nivo     = args[1];
  p_skladiste   = args[2];
  p_trgovina    = args[3];
  p_godina      = args[4];
  p_status      = args[5];
  p_operater    = args[6];
  p_redbr       = args[7];
  p_sifpart    = args[8];
  
  helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");

  
  DecimalFormat  f_poduzece = new DecimalFormat("###0");
  w_poduzece = new JFormattedTextField(f_poduzece);
  // Company is display-only; it comes from the launch argument and is used as a filter in
  // ctrl_sifpart.
  w_poduzece.setValue(Integer.parseInt(p_poduzece));
  w_poduzece.setEnabled(false);
  JLabel l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e "));
  w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e za koje unosimo podatke "));
  w_poduzece.setColumns(3);
  
  DecimalFormat  f_sifpart = new DecimalFormat("#####0");
  w_sifpart = new JFormattedTextField(f_sifpart);

  // The partner combo is built around w_sifpart with width 15 and the company; procitaj_podatke
  // later disables its first child so the key can't change in edit mode.
  Cpartner = new Tpartner_Combo(w_sifpart,15,p_poduzece);
      
  w_sifpart.setValue(new Integer(0));
  JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
  w_sifpart.setToolTipText(Fun.Convert("Partnet"));
  w_sifpart.setColumns(6);

  DecimalFormat  f_redbr = new DecimalFormat("#####0");
  w_redbr = new JFormattedTextField(f_redbr);
  w_redbr.setValue(new Integer(0));
  JLabel l_redbr = new JLabel(Fun.Convert("Redni br."));
  w_redbr.setToolTipText(Fun.Convert("Redni broj klji\u010da za partnera"));
  w_redbr.setColumns(6);
  // Sequence number is never typed in: it is set from args, from Slijedeci_redbr on insert, or by
  // napuni_serijski.
  w_redbr.setEnabled(false);
 
  
  DecimalFormat  f_status = new DecimalFormat("#####0");
  w_status = new JFormattedTextField(f_status);
  w_status.setValue(new Integer(0));
  JLabel l_status = new JLabel(Fun.Convert("Status"));
  w_status.setToolTipText(Fun.Convert("Status- 99- brisani !!"));
  w_status.setColumns(6);
  
  // Mask of 6, 4 and 6 free characters with dashes at positions 6 and 11, matching the serial
  // "000123-0002-000045" that napuni_serijski builds; with the default space placeholder an empty
  // field reads "-    -" after trim.
  MaskFormatter f_serial = new MaskFormatter("******-****-******");
  w_serial = new JFormattedTextField(f_serial);
  w_serial.setValue(new String(""));
   
  JLabel l_serial = new JLabel(Fun.Convert("Ser.broj"));
  w_serial.setToolTipText(Fun.Convert("Serijski broj"));
  w_serial.setColumns(20);
 
  // Six-character project code, initially "000000"; napuni_serijski parses it as an integer, so a
  // non-numeric code makes serial creation fail.
  MaskFormatter f_projekt = new MaskFormatter("******");
  w_projekt = new JFormattedTextField(f_projekt);
  w_projekt.setValue(new String("000000"));
   
  JLabel l_projekt = new JLabel(Fun.Convert("Projekt Blue"));
  w_projekt.setToolTipText(Fun.Convert("projekt blue- vidi \u0161ifarnik"));
  w_projekt.setColumns(6);
  
  // The project combo is built around w_projekt with width 15, like the partner combo.
  Cprojekt = new TprojectBlue_Combo(w_projekt,15);
  
  
  // Scratch field for manual encode and decode; the asterisk mask accepts any characters up to its
  // length.
  MaskFormatter f_test = new MaskFormatter("*************************************************************************************************");
  w_test = new JFormattedTextField(f_test);
  w_test.setValue(new String(""));
  JLabel l_test = new JLabel(Fun.Convert("Test"));
  w_test.setToolTipText(Fun.Convert("Testiraj rezultat"));
  w_test.setColumns(20);
  JScrollPane test_pane = new JScrollPane(w_test);
   
     //JSCROLLPANE   w_poruka  -------------------------------
  w_poruka = new JTextArea(10,30);
  w_poruka.setLineWrap(false);
  w_poruka.setAutoscrolls(true);
  w_poruka.setText("");
  
  JLabel l_poruka = new JLabel(Fun.Convert("opis"));
  w_poruka.setToolTipText(Fun.Convert("Opis ako je potreban"));
   

  JScrollPane tekst_pane = new JScrollPane(w_poruka);

  w_poduzece.requestFocus();
  
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

  JPanel por = new JPanel();
  por.setLayout(new GridLayout());
  por.add(poruka);
  por.setPreferredSize(new Dimension(590,20));
  
  
  // Focusing an empty serial field (trimmed text "-    -") validates the partner and, if it
  // exists, fills in the automatic serial; a serial already present is left alone.
  w_serial.addFocusListener(new FocusAdapter() {
   public void focusGained(FocusEvent e) {
	   
	    String ppp ;
	    ppp = w_serial.getText().trim();
	    if (ppp.compareTo("-    -") == 0) {
	    	Boolean iii =  ctrl_all() ;
		    if (iii)
		    	napuni_serijski() ;
	    }
	   }
  });
  
  JPanel p=new JPanel();
  JButton wok=new JButton("OK");        wok.setMnemonic(KeyEvent.VK_O);
  JButton wcancel=new JButton(Fun.Convert("Clear"));  wcancel.setMnemonic(KeyEvent.VK_C);
  JButton whelp=new JButton(Fun.Convert("Pomo}")); whelp.setMnemonic(KeyEvent.VK_H);
  JButton wserijal=new JButton(Fun.Convert("Kreiraj serijski broj")); wserijal.setMnemonic(KeyEvent.VK_H); 
  wserijal.setToolTipText("Kreiraj serijski broj po formuli");
  JButton wcode = new JButton(Fun.Convert("Code"));  wcode.setToolTipText("KODIRAJ serijski broj");
  JButton wdecode = new JButton(Fun.Convert("Decode"));  wdecode.setToolTipText("Dekodiraj serijski broj");
  // The arrow buttons copy text between the test field and the serial field so a decoded or
  // hand-edited value can be stored, or a stored one inspected.
  JButton wgore = new gore_button();  wgore.setBorderPainted(false);wgore.setMnemonic(KeyEvent.VK_G); wgore.setToolTipText("Prebaci iz polja za kodiranje u serijski broj"); 
  JButton wdole   = new dole_button();  wdole.setBorderPainted(false);  wdole.setMnemonic(KeyEvent.VK_D);   wdole.setToolTipText("Prebaci serijski broj u polje za kodiranje"); 
      
  
  wgore.addActionListener(new ActionListener() { 
	  public void actionPerformed(ActionEvent e) {
		  poruka.setText(" ");
		  try {			
			    w_serial.setText(w_test.getText().trim());
		  } catch (Exception ep) {
		    	 ep.printStackTrace();
		         System.out.println(ep.getMessage());
			      }
		   }
	   }
  ); 
  
  
  wdole.addActionListener(new ActionListener() { 
	  public void actionPerformed(ActionEvent e) {
		  poruka.setText(" ");

		  try {
			   w_test.setText(w_serial.getText().trim());
			   
			   
			} catch (Exception ep) {
		    	 ep.printStackTrace();
		         System.out.println(ep.getMessage());
			}
		 }
		}
		);   
  
  // Same rule as the focus handler, but a non-empty serial gets a message asking the user to clear
  // it first instead of being overwritten.
  wserijal.addActionListener(new ActionListener() { 
		  public void actionPerformed(ActionEvent e) {
			  poruka.setText(" ");
			  try { 			       
				    String ppp ;
				    ppp = w_serial.getText().trim();
				    if (ppp.compareTo("-    -") == 0) {
				    	Boolean iii =  ctrl_all() ;
					    if (iii)
					    	napuni_serijski() ;
				    } else	 {
				    	poruka.setText("Obri\u0161i serijski broj ako ho\u0107e\u0161 automatsko kreiranje !!!");
				    }
			   } catch (Exception ep) {
		    	      ep.printStackTrace();
		              System.out.println(ep.getMessage());
		              w_test.setText("EXEPTION DECODE");
			         }
                }
		}
		);   

  // Reverses the Code button: the hex text is turned into bytes with Fun.toByteArray and
  // decrypted; any failure puts "EXEPTION DECODE" into the test field.
  wdecode.addActionListener(new ActionListener() { 
		  public void actionPerformed(ActionEvent e) {
			  poruka.setText(" ");
			  try {
				    String pom_ser = w_test.getText().trim();
				    byte[] encp = null;
				    String decs = "" ;
				    encp =   Fun.toByteArray(pom_ser);
			        decs = Fun.decrypt(encp);	
			        Fun.MyDebug("-decode=" + decs);			   
				   w_test.setText(decs);
				   
				} catch (Exception ep) {
			    	 ep.printStackTrace();
			         System.out.println(ep.getMessage());
			         w_test.setText("EXEPTION DECODE");
				}
			
			 }
			
			}
			);   
  
  // Encodes the test text the same way ins_data and upd_data encode the serial, so the result can
  // be compared with the stored vlasnik value.
  wcode.addActionListener(new ActionListener() { 
	  public void actionPerformed(ActionEvent e) {
		  
		  byte[] encp = null;
		  String decs = "" ;
		  try {
		             String pom_ser = w_test.getText().trim();
		             // Padding with 70 spaces and cutting to 32 makes the input exactly 32
		             // characters: an 18-character serial gets 14 trailing spaces, and longer text
		             // is truncated. On failure only the local variable changes and the field
		             // keeps its text.
		             pom_ser  += "                                                                      ";
		             encp =  Fun.encrypt(pom_ser.substring(0,32));
		             decs = Fun.toHexString(encp);
		             Fun.MyDebug("-decode=" + decs);
			         w_test.setText(decs);	  			 
			 } catch (Exception ep) {
		    	 decs = "EXEPTION SERIAL ENCODE";
			 }
		   }
	   }
	);   

    
  
  // Non-zero sequence means edit mode: the key fields are set from args[7] and args[8] before
  // procitaj_podatke, because that query reads its parameters from those fields.
  if (Integer.parseInt(p_redbr) ==  0) {
      w_redbr.setValue(new Integer(0));    } 
  else {
     w_redbr.setValue(new Integer(args[7]));
     w_sifpart.setValue(new Integer(args[8]));
    
     procitaj_podatke() ;
    }

	       
		   // Nothing is written unless the partner exists; the mode is chosen from the launch
		   // argument, not from the field, and Do12p01.pomrefresh is called after the write
		   // whatever it returned.
		   wok.addActionListener(new ActionListener() { 
          public void actionPerformed(ActionEvent e) {
        	            poruka.setText(" ");
        	            if (ctrl_all()) {
        	            	if  (Integer.parseInt(p_redbr) ==  0 ) {
        			           ins_data() ;
        			  	       Do12p01.pomrefresh();
        	            	}
        	            	else {
        	            		upd_data() ; 
        			  	        Do12p01.pomrefresh();
        	            		
        	            	}
        	            }
          }
		}
		);   
		  
		     
		
		// Clear only moves focus back to the company field; field contents are not reset.
		wcancel.addActionListener(new ActionListener() { 
		     	  public void actionPerformed(ActionEvent e) {
		     		 clear_data()  ;
		     	  }
		});       
		

	     // Builds the help PDF path and hands it to Fun.run; errors are only printed.
	     whelp.addActionListener(new  ActionListener() {
	    		 public  void actionPerformed(ActionEvent A) {
	    			  
	    			
	    			    String[] ppp = new String[1];
	    				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf" ;
	    				try {
	    					Fun.run(ppp);
	    					}
	    					 catch (Exception  e) {
	    					    		 e.printStackTrace();
	    						}
	    					}
	    		}
	         ); 

		

		p.add(wok); 
		p.add(wcancel);
		p.add(whelp);
		p.add(wserijal);
		
		JPanel textControlsPane = new JPanel();
		// Common left edge for input fields; labels sit at form.left+40 and fields at
		// form.left+170.
		int  x_koordinata = 170;
		
		
		

		// Each constraint refers to a component by the name later passed to add(), so renaming one
		// without the other breaks the layout. The bottom area is placed from the bottom up:
		// buttons at form.bottom-8, the message panel at form.bottom-70, the test pane 50 to 20
		// pixels above that panel, and the description pane stretches down to 20 pixels above the
		// test pane.
		String[] constraints = {   "l_poduzece.top=form.top+20",           "l_poduzece.left=form.left+40",
                
				                    "w_poduzece.top=l_poduzece.top",         "w_poduzece.left=form.left+" + x_koordinata,
				
                                    "l_sifpart.top=l_poduzece.bottom+10",          "l_sifpart.left=form.left+40",
				 
                                    "w_sifpart.top=l_sifpart.top",   "w_sifpart.left=form.left+" + x_koordinata,
                                    
                                    "Cpartner.top=l_sifpart.top",   "Cpartner.left=w_sifpart.right+20",
                                    
                                    "l_redbr.top=l_sifpart.bottom+10",          "l_redbr.left=form.left+40",
			     
                                    "w_redbr.top=l_redbr.top",   "w_redbr.left=form.left+" + x_koordinata,

                                    "l_status.top=l_redbr.bottom+10",          "l_status.left=form.left+40",
				     
                                    "w_status.top=l_status.top",   "w_status.left=form.left+" + x_koordinata,

                                    "l_projekt.top=l_status.bottom+10",          "l_projekt.left=form.left+40",
				    
                                    "w_projekt.top=l_projekt.top",   "w_projekt.left=form.left+" + x_koordinata,

                                    "Cprojekt.top=l_projekt.top",   "Cprojekt.left=Cpartner.left",
                                    
                                    "l_serial.top=l_projekt.bottom+10",          "l_serial.left=form.left+40",
				    
                                    "w_serial.top=l_serial.top",   "w_serial.left=form.left+" + x_koordinata,
				     
				                    "l_poruka.top=l_serial.bottom+20",  "l_poruka.left=form.left+40",

				                     "tekst_pane.top=l_poruka.bottom+5", "tekst_pane.left=form.left+40",
				                     "tekst_pane.right=form.right-40","tekst_pane.bottom=test_pane.top-20",

		                            "test_pane.top=por.top-50", "test_pane.left=form.left+40",
		                            "test_pane.right=form.right-40","test_pane.bottom=por.top-20",
		 
		                            "por.bottom=form.bottom-70",                    "por.hcenter=form.hcenter" ,

                                    "wok.bottom=form.bottom-8",                    "wok.left=form.left+40",
				
		                            "wcancel.bottom=wok.bottom",                  "wcancel.top=wok.top",
				                    "wcancel.left=wok.right+4", 
				
		                            "whelp.bottom=wcancel.bottom",                     "whelp.top=wcancel.top",
				                    "whelp.left=wcancel.right+4", 
                   
		                            "wserijal.bottom=whelp.bottom",                     "wserijal.top=whelp.top",
				                    "wserijal.left=whelp.right+4", 

		                            "wgore.bottom=wok.bottom",                 "wgore.left=wserijal.right+55",
		                            "wdole.top=wgore.top",                 "wdole.left=wgore.right+5",
		                            
		                            "wcode.bottom=wcancel.bottom",                 "wcode.top=wcancel.top",
		                            "wcode.right=form.right-4",
		                            
		                            "wdecode.bottom=wcancel.bottom",                 "wdecode.top=wcancel.top",
		                            "wdecode.right=wcode.left-4"
				                    
	                    };
		
		// XmFormLayout is given all constraints up front; the names used in the add calls below
		// must match them.
		XmFormLayout  mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800,630));

		textControlsPane.add("l_poduzece",l_poduzece);
		textControlsPane.add("w_poduzece",w_poduzece);

		textControlsPane.add("l_sifpart",l_sifpart);
		textControlsPane.add("w_sifpart",w_sifpart);
		textControlsPane.add("Cpartner",Cpartner);
		
		
		textControlsPane.add("l_status",l_status);
		textControlsPane.add("w_status",w_status);
		
		textControlsPane.add("l_redbr",l_redbr);
		textControlsPane.add("w_redbr",w_redbr);
		
		textControlsPane.add("l_projekt",l_projekt);
		textControlsPane.add("w_projekt",w_projekt);
		textControlsPane.add("Cprojekt",Cprojekt);
		
		textControlsPane.add("l_serial",l_serial);
        textControlsPane.add("w_serial",w_serial);
        
        textControlsPane.add("wgore",wgore);
        textControlsPane.add("wdole",wdole);
        
		
		textControlsPane.add("l_poruka",l_poruka);
		textControlsPane.add("tekst_pane",tekst_pane);
		textControlsPane.add("test_pane",test_pane);
		
		
	
		textControlsPane.add("por",por);
	
		textControlsPane.add("wok",wok);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wserijal",wserijal);
		textControlsPane.add("wcode",wcode);
		textControlsPane.add("wdecode",wdecode);
	
	
	

		// The frame's size comes from the 800x630 preferred size once main calls pack.
		setContentPane(textControlsPane);

	}
 
  
  /**
   * Required by ActionListener but empty, because every button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) { 
 
		  
	  }   
	

	    
  
  /**
   * Returns true unconditionally and only refocuses the company field; ins_data calls it after a
   * successful insert.
   */
  private boolean clear_data()     {
 	
 	w_poduzece.requestFocus();
  	 	return true;
	    }

  
  
  /**
   * The partner check is the only validation, so ctrl_all's result is exactly ctrl_sifpart's.
   */
  private boolean ctrl_all()     {
       
   
       if ( ! ctrl_sifpart()   ) return false;

    return true;
  
  }
  
  /**
   * Returns true and stores the partner's OIB when tpartner has a row for this partner number and
   * company; otherwise shows a red message and returns false.
   */
  private boolean ctrl_sifpart()  {
	     

	  
	     try {
	     	   // Replaces the shared static con with IniXml's connection, so later inserts and
	     	   // updates use that connection rather than the one opened in main.
	     	   con = IniXml.getConnection(); 

		       String sql = " select * from tpartner "+
		   	    " where sifpart  = ?  ";		   	    
		       sql += "   and poduzece = ?";
		       
		   	
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
		    stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    
		    if (rs.next()) {
		    	w_oib      = rs.getString("oib");
		    	rs.close();
			    stmt_read.close();
		    	return true;
			 }
		    
		    else  {
			    poruka.setForeground( Color.red );
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
					
	    	    rs.close();
			    stmt_read.close(); 
		    	
	    	    return false;
	          }
		     
	   } 
		catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
	            // An exception here, such as a non-numeric partner field, is printed and counted
	            // as a pass, so the caller goes on to write with whatever w_oib already holds.
	            return true;
	     }
	}
  
 /**
  * Inserts a new row for the partner with the next free sequence number; returns false on any
  * exception, after printing it.
  */
 private boolean ins_data()        {
	     
	   

	     String w_vlasnik = "";
	     
	     // The sequence is fetched just before the insert and shown in the field, then read back
	     // from that field for parameter 3; e.g. an existing maximum of 4 gives 5.
	     w_redbr.setValue(new Integer(Slijedeci_redbr()));
	 	 try {
		     PreparedStatement stmt =con.prepareStatement(
		     "insert into b_partner_ser" +
		     " ( "+
             "   sifpart "+
             " ,   oib "+
             " ,   redbr   "+
             " ,   vlasnik "+
             " ,   opis   "+
             " ,   status   "+
	      		       "   ) values  " +
	      		       
		   		       " ( ?,?,?,?,?,"+
		    	           "    ?   "+
		    			      "    )" 
		    			      			      
			    );

	    
	        stmt.setInt(1,Integer.parseInt(w_sifpart.getText().trim()));
	        stmt.setString(2,w_oib);
	       	stmt.setInt(3,Integer.parseInt(w_redbr.getText().trim()));
	       	           byte[] encp = null;
					    String decs = "" ;
					   
					    try {
					             String pom_ser = w_serial.getText().trim();
					             // The serial is padded and cut to exactly 32 characters before
					             // encryption, the same way as the Code button, and stored as a
					             // hex string in vlasnik.
					             pom_ser  += "                                                                      ";
					             encp =  Fun.encrypt(pom_ser.substring(0,32));
					             decs = Fun.toHexString(encp);
					             Fun.MyDebug("-decode=" + decs);
					             w_vlasnik = decs;
						 } catch (Exception ep) {
					    	 // If encryption throws, the literal text "EXEPTION SERIAL ENCODE" is
					    	 // what goes into vlasnik for this row.
					    	 decs = "EXEPTION SERIAL ENCODE";	 
						 }
					
	  		stmt.setString(4,decs);
	  		stmt.setString(5,w_poruka.getText().trim());
	  		stmt.setInt(6,Integer.parseInt(w_status.getText().trim()));
	  		
	  		Fun.MyDebug("ins====" + stmt.toString());
            stmt.executeUpdate();
			poruka.setForeground( Color.green.darker() );
			poruka.setText( "Podaci dodani" ); 
        	stmt.close();
        	// Success shows a green message, then focus returns to the company field.
        	clear_data(); 

		    return true;
		 } 
		 catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
	            return false;
	     }
	          
 }


/**
 * Updates oib, encoded serial, description and status of the row keyed by partner and sequence
 * number; the key fields are disabled in edit mode, so they still hold the loaded values.
 */
private boolean upd_data()     {
    
   String w_vlasnik = "";
   String novi_datPo = "";
   String novi_datKr = "";
   
	try      {
		   String sqlstr = 
			   " update b_partner_ser "+
			   " set "+
			     				  
			   "    oib  = ? "+
			   " ,   vlasnik  = ?  "+
			   " ,   opis     = ?  "+
			   " ,   status    = ? "+
			   
			   " where "+

		       "       sifpart = ? "+
		       " and  redbr = ?" ;
		   	      
		// Uses the shared con, which ctrl_all has just replaced via IniXml.getConnection in the OK
		// handler.
		PreparedStatement stmt = con.prepareStatement(sqlstr);

    
   		stmt.setString(1,w_oib);
   		
   		 byte[] encp = null;
		    String decs = "" ;
		   
		    try {
		             String pom_ser = w_serial.getText().trim();
		             pom_ser  += "                                                                      ";
		             // Cutting to 32 here leaves the second substring a no-op; the encrypted input
		             // matches the insert path, so decoding works the same for both.
		             pom_ser = pom_ser.substring(0,32);
		             encp =  Fun.encrypt(pom_ser.substring(0,32));
		             
		             decs = Fun.toHexString(encp);
		             
		             Fun.MyDebug("-decode=" + decs);
		             w_vlasnik = decs;
			 } catch (Exception ep) {
		    	 decs = "EXEPTION SERIAL ENCODE";	 
			 }
		
  		stmt.setString(2,decs);
  		stmt.setString(3,w_poruka.getText().trim());
  		stmt.setInt(4,Integer.parseInt(w_status.getText().trim()));
  		stmt.setInt(5,Integer.parseInt(w_sifpart.getText().trim()));
  		// The sequence number is parsed from the field text, which the "#####0" pattern formats
  		// without grouping separators.
  		stmt.setInt(6,Integer.parseInt(w_redbr.getText().trim()));
           
  		Fun.MyDebug(stmt.toString());
  		
        stmt.executeUpdate(); 
	        
     	poruka.setForeground( Color.green.darker() );
		poruka.setText( "Podaci promijenjeni" ); 
			
		stmt.close();
    	return true;
    }
	catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
            return false;
     }
    }
 
 


/**
 * Returns one more than the highest sequence number stored for the current partner, read from the
 * partner field.
 */
private int Slijedeci_redbr() {
        
	  int result = 0;
        try {
		     String sql = " select max(redbr) as max "+
		    	          " from b_partner_ser "+
		   	              " where sifpart = ?"; 
		   		   	    
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    // The value is computed only when the query returns a row; if anything throws, the
		    // method returns 0.
		    if (rs.next()) {
		   	  result  = (Fun.myGetInt(rs,"max")) +1;
		    }
		        
	    	rs.close();
		    stmt_read.close();
	  	    return result;
		} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
	  	        return result;
		     }
	    }
/**
 * Loads the row for the key fields into the form, decrypting vlasnik back into the serial field,
 * and locks the partner so the key can't be changed.
 */
private 	boolean procitaj_podatke()     {
 	 
     
 	
        try {
	       
        	String sql =      	"select "+
        			
			" t1.sifpart "+
			" , t1.oib     "+
			" , t1.redbr   "+
			" , t1.vlasnik "+
			" , t1.opis    "+
			" ,  t1.status   "+
			" from b_partner_ser  t1  "+

			" where  "+
	       "       t1.sifpart = ? "+
	       " and  t1.redbr = ?" ;
		   	      
		        
		    PreparedStatement stmt = con.prepareStatement(sql);
		    stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
		    stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
		    ResultSet rs = stmt.executeQuery();
		    // A missing row leaves the fields as they were, shows a message and still returns
		    // true; only SQLException gives false.
		    if (rs.next()) {
		      
		      w_status.setValue(Fun.myGetInt(rs,"status"));
		      w_poruka.setText(Fun.myGetString(rs,"opis"));
		      
		          
		             try {
					             // vlasnik holds the hex text of the encrypted serial; it is
					             // turned back into bytes and decrypted, the reverse of ins_data
					             // and upd_data.
					             String pom_ser = Fun.myGetString(rs,"vlasnik").trim(); //encodiran string
					             byte[] encp = null;
					             String decs = "" ;
					             encp =   Fun.toByteArray(pom_ser);
				                 decs = Fun.decrypt(encp);	
				                 Fun.MyDebug("-decode=" + decs);
				                 w_serial.setText(decs);
					 } catch (Exception ep) {
					    	       ep.printStackTrace();
					    	       System.out.println(ep.getMessage());
					               w_serial.setText("EXEPTION SERIAL DECODE");	
					 }
					
		              
		       	// Disabling both the partner field and the combo's first child keeps the key used
		       	// by upd_data's WHERE clause fixed.
		       	w_sifpart.setEnabled(false); 
		        Cpartner.getComponent(0).setEnabled(false);

		    }
		    else {
				  poruka.setText("Podaci misteriozno nestali !! "); 
		         }
		
	    	rs.close();
		    stmt.close();
		      
		    return true;
		}
		catch (SQLException e){
			    e.printStackTrace();
			    System.out.println(e.getMessage());
			    return false;
		}
    }

/**
 * Builds the automatic serial as partner, sequence and project zero-padded to 6, 4 and 6 digits:
 * partner 123, sequence 2 and project "000045" give "000123-0002-000045", which fills the serial
 * mask.
 */
private boolean napuni_serijski()        {
    
	
	   try   {	  
		      
		   
		         DecimalFormat  f_sifra6   = new DecimalFormat("000000");
		         DecimalFormat  f_sifra4   = new DecimalFormat("0000");
		         DecimalFormat  f_sifra6_1   = new DecimalFormat("000000");
		   
		         // When launched with partner "0" a new sequence number is taken from
		         // Slijedeci_redbr first; otherwise the number already in the field is used.
		         if ( p_sifpart.trim().compareTo("0")== 0)  
		             w_redbr.setValue(new Integer(Slijedeci_redbr()));
		         String pom = "" ;
		         
		         pom += f_sifra6.format(Integer.parseInt(w_sifpart.getText()));
		         pom += "-";
		         pom += f_sifra4.format(Integer.parseInt(w_redbr.getText()));
		         pom += "-";
		         pom += f_sifra6_1.format(Integer.parseInt(w_projekt.getText().trim()));
		       
		         // setValue goes through the mask formatter, so a value that doesn't fit the mask
		         // is not accepted as the field value.
		         w_serial.setValue(new String(pom)) ;
		       


		   
		         return true;
		    }
		    catch (Exception sqle) {
		        sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
	            return false;
		    }    
 }	
/**
 * Expects the 18-character dashed serial: it replaces the dashes at positions 6 and 11 with random
 * digits, appends 32 more random digits and cuts to 32, so the result is 32 characters of which
 * the first 18 carry the serial.
 */
private String maskiraj(String pom_ser)        {
  
        
	  String result = "";
	  int w_rnd_broj = 0;
	  
	   try   {	  
		      
		   
		         // Each Math.random() * 10 cast to int gives a digit from 0 to 9.
		         w_rnd_broj =	(int) (Math.random() * 10);
	             String part1 = pom_ser.substring(0, 6);
	             result = part1 + w_rnd_broj ;
	             
	             w_rnd_broj =	(int) (Math.random() * 10);
	             String part2 = pom_ser.substring(7, 11);
	             
	             String part3 = pom_ser.substring(12, 18);
	             result += part2 +w_rnd_broj +  part3 ;
	             
	             for (int i=0; i < 32; i ++) {
	            	 w_rnd_broj =	(int) (Math.random() * 10);
	            	 result +=  w_rnd_broj ;
	            	 Fun.MyDebug("--->"  + w_rnd_broj );
	            	 
	             }
		          
		  	    // 18 serial characters plus 32 random digits make 50; cutting to 32 keeps the
		  	    // serial and 14 random digits.
		  	    result = result.substring(0,32);
	            return result;
		    }
		    catch (Exception sqle) {
		            sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
		            return "ERROR";
		         }
	 }
	
/**
 * Undoes maskiraj: takes characters 0-5, 7-10 and 12-17, puts the dashes back at positions 6 and
 * 11, and pads with spaces to 32 characters.
 */
private String demaskiraj(String pom_ser)        {
	  
    String result = "";
    int w_rnd_broj = 0;

	   try   {	  
		     

	             String part1 = pom_ser.substring(0, 6);
	             
	             String part2 = pom_ser.substring(7, 11);
	             
	             String part3 = pom_ser.substring(12, 18);
	             
	             
	             // Dropping positions 6 and 11 discards the random digits maskiraj placed where
	             // the dashes were.
	             result = part1 +"-" + part2 + "-" +  part3 +"                                        " ;
	            
              	 result = result.substring(0,32);
		         return result;
		    }
		    catch (Exception sqle) {
		         sqle.printStackTrace();
			     System.out.println(sqle.getMessage());
	             return "ERROR";
		         }
}		  


  /**
   * Entry point: needs at least nine arguments in the order of the p_ fields, reads the options,
   * opens the connection, then shows the frame.
   */
  public   static void main(String[] args) throws ParseException {
	  
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_redbr = args[7];
    p_sifpart = args[8];
 
    try {    
 		    // A failure loading the options is only printed; the option lookups below then rely on
 		    // their "N/A" defaults.
 		    IniXml.IniXml();
 	      }
  		catch (Exception ep) {
 	
  				 ep.printStackTrace();
   			}
  		

  
   // Every option falls back to "N/A" when missing.
   helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
   databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
      
   pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
    
   dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
   dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
   dbUser        = IniXml.opcije.get("dbUser", "N/A");
   dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
    
		// Loads the configured JDBC driver and opens con; a failure is printed and the window
		// still opens, so later queries depend on ctrl_sifpart replacing con.
		try {
			final String databaseDriverName  = dbDriver;
			
			// Učitaj i instanciraj klasu drivera za pristup bazi
			Class.forName(databaseDriverName).newInstance();
			
			// Spoji se na bazu 
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		}
	// The constructor runs before the listener below is attached, so in edit mode the row is
	// loaded through the connection opened above.
	JFrame frame = new Do12p01_1(args);
		
    		// Closing the window closes the shared connection; close errors are only printed.
    		frame.addWindowListener(new WindowAdapter()  {
		      	
		      	public void windowClosing(WindowEvent e) {
		      	      
		      	        	  try {
        		      	           	   con.close();
		                          } 
		      	        	  catch (Exception sqle) {
		      	        		  sqle.printStackTrace();
		      			          System.out.println(sqle.getMessage());
		      	        	  }
        		    	}
		      });
	  
    	// pack sizes the frame from the 800x630 preferred size of the content pane before it is
    	// centred and shown.
    	frame.pack();
    	
		Fun.center(frame); // centriraj na središte
		frame.setVisible(true);
   }
  
}
