/*
 * Shows a window for printing circular letters to business partners, built around a seven-column
 * table of partner codes, names, street, place code, place name and e-mail. The table starts as
 * 2000 blank rows; typing a code into the first column looks the partner up and fills that row. It
 * can also be refilled from a stored list named in w_nazcije or from a price list. Buttons pass
 * the shared company, level, warehouse, shop, year and status values, plus a program name, to
 * Autorizacija and then start the helper screens that save, load, pick, print or e-mail. main must
 * run first: it fills those static values, reads the options and opens the shared connection con
 * that every query here uses.
 */
package hr.obradex.mpvp.mp48p02;

import hr.obradex.mpvp.mp48p03.Mp48p03;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame and most of its state are static, so the refresh methods and the cell editor work on
 * whichever table the last constructed frame created.
 */
public class Mp48p02  extends MyJFrame {
/**
  ispis  cirkularnog pisma za partnera.
*/
  public     static String w_prghelp           = "Mp48p02";  
  /**
   * Help, database, PDF and Acrobat paths and the JDBC settings are read from IniXml in main;
   * "N/A" is kept when an option is absent.
   */
  public     static String helpDirectory       = "";      
  public     static String databaseDirectory   = "";
  public     static String sNameOfPdf          = "";
  public     static String acrobatpath         = "";
  public     static String pdfDirectory        = "";
  public     static String dbDriver            = "";
  public     static String dbUrl               = "";
  public     static String dbUser              = "";
  public     static String dbPassword          = "";
  /**
   * Single connection opened in main and closed by the first window listener; every query in the
   * class runs on it.
   */
  public     static Connection con             ;
  /**
   * Number of table rows to build; the loaders set it to 2000 before filling.
   */
  public     static int wbrojac                = 0;                          
  /**
   * Status line under the table; nearly every action clears it or writes an error into it.
   */
  protected  static JLabel  poruka             ;
           public static String sql_where     = "";
           /**
            * Session parameters copied from args[0..7] in main and passed, in the same order, as
            * par[0..7] to the helper screens.
            */
           public static String p_poduzece    = "0";
           public static String p_nivo        = "0";
           public static String p_skladiste   = "0";
           public static String p_trgovina    = "0";
           public static String p_godina      = "0";
           public static String p_status      = "0";
           public static String p_operater    = "";
           public static String p_sifart      = "0";
           /**
            * p_x and p_y take args[8] and args[9] when they parse as integers; p_x1 and p_y1 give
            * the window size.
            */
           public static int p_x              = 110;
           public static int p_y              = 100;
           public static int p_x1             = 800; 
           public static int p_y1             = 600;
	       public static int w_lindi          = 0;
    JFrame f1   ;              
    public static JFrame tf ;
 
/**
 * Shared table; read_part writes looked-up rows into it and the pomrefresh methods swap its model.
 */
static JTable       jt             ;
/**
 * Frame instance kept so the static refresh methods can create the inner Cell_1_Editor, which
 * needs an enclosing object.
 */
static Mp48p02      w_samo_editor  ;

    /**
     * The "Partner" button is enabled only while a first-column cell is being edited, because it
     * works on that editor's text field.
     */
    public final JButton  	 wartikli      ;
    /**
     * Holds the text field of the current first-column editor and is passed to Mp48p02_6 when
     * "Partner" is pressed.
     */
    public static JComponent p_sifpart ;
    public  JComponent  p_sifpart1;
    /**
     * Last partner code checked by ctrl_art, replaced by the stored code when read_part finds it.
     */
    public static String temp_art = "";
	/**
	 * Name of a stored list or price list; the load, refresh and e-mail actions read it, and the
	 * helper screens receive it so they can set it.
	 */
	public JFormattedTextField w_nazcije;  

/**
 * Column headers, reused each time the model's data is replaced so the table keeps seven columns.
 */
static Vector vnames                        ;

/**
 * One shared model; each pomrefresh call replaces its data and installs it on jt.
 */
static DefaultTableModel _model = new DefaultTableModel();
/**
 * Result taken from the Mp48p02_13 picker after "Izbor".
 */
public static String[] res;
				   
public static DecimalFormat kune     ;
public static DecimalFormat kolicina ;

/**
 * bcsv and outFile are set together by select_CSV when a file is chosen and are read by the print
 * action.
 */
boolean bcsv = false;
String outFile = "";

   public Mp48p02() {
	  super.setTitle("Štampa cirkularnih pisama za  partnera");
      // The window size comes from p_x1 by p_y1, which is 800 by 600 unless changed.
      setSize     (p_x1,p_y1);

      // center of the screen              
      Fun.center( this   );
      // Must be set before any static refresh runs, because those create editors through this
      // instance.
      w_samo_editor = this;
      // Closing the window closes the shared connection; if main failed to connect, con is null
      // and the exception is printed.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e){
         try  {                           
          con.close();
        } catch( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
         } // try                                    
        } // windowClosing
      });       
      try     {             
    	    // A mask of thirty '*' accepts any thirty characters, so the text has a fixed length
    	    // and callers trim it before use.
    	    MaskFormatter f_naziv = new MaskFormatter("******************************");
    	    
    	    w_nazcije = new JFormattedTextField(f_naziv);
            w_nazcije.setValue(new String(""));
      	} catch (Exception e1)  {}          
                                   
      //Get table data
      final String[] rrr = { "","","","","","","","","",""};
      Vector stats = getFileStats( rrr );
      vnames = new Vector();
      vnames.add( Fun.Convert( "Šifra ") );
      vnames.add( Fun.Convert( "Naziv partnera" ));
      vnames.add( Fun.Convert( "Naziv partnera") );
      vnames.add( Fun.Convert( "Ulica") );
      vnames.add( Fun.Convert( "Mjesto" ));
	  vnames.add( Fun.Convert( "Naziv mjesta" ));
	  vnames.add( Fun.Convert( "E-mail" ));
                 
      // Any call asking whether a cell is editable disables "Partner" and clears the status line;
      // the first-column editor enables the button again when editing starts.
      jt = new JTable ( stats, vnames ) {
        public boolean isCellEditable(int rowIndex, int mColIndex) {
          wartikli.setEnabled(false); poruka.setText((" "));  
          boolean res1 = true;
                  return (res1);
        }
      };
      
      // Enter is bound to the move-right action in all three input maps, so it moves along the row
      // instead of down a column.
      jt.getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
      
      jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
      jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
      
      // With auto-resize off, the preferred widths below are kept and the table scrolls sideways.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false) ;
      JScrollPane jsp = new JScrollPane(jt);
      Font pomfont = new Font("Dialog",Font.BOLD , 15 );
         jt.getTableHeader().setFont(pomfont);
         jt.getColumnModel().getColumn(0).setPreferredWidth(60);
         jt.getColumnModel().getColumn(1).setPreferredWidth(250);
         jt.getColumnModel().getColumn(2).setPreferredWidth(250);
         jt.getColumnModel().getColumn(3).setPreferredWidth(250);
         jt.getColumnModel().getColumn(4).setPreferredWidth(60);
         jt.getColumnModel().getColumn(5).setPreferredWidth(250);
         jt.getColumnModel().getColumn(6).setPreferredWidth(250);
         
         // Only the code column gets the validating editor; the other columns use the default
         // editor.
         TableColumn barcode = jt.getColumnModel().getColumn(0);
         barcode.setCellEditor(new Cell_1_Editor());
                                                                                            
      // initialize the buttons
      wartikli       = new JButton("Partner");
      
      wartikli.setMnemonic(KeyEvent.VK_A);
  
  JButton JB_snimi            = new JButton("Snimi");
          JB_snimi.setMnemonic(KeyEvent.VK_D);
  JButton JB_ucitaj            = new JButton("Učitaj");
JB_ucitaj.setMnemonic(KeyEvent.VK_B);
  
  JButton JB_izbor            = new JButton("Izbor");
JB_izbor.setMnemonic(KeyEvent.VK_I);
  
  JButton JB_stampa           = new JButton(Fun.Convert("[tampa"));
		  JB_stampa.setMnemonic(KeyEvent.VK_P);

  JButton JB_email           = new JButton(Fun.Convert("E-mail"));
		  JB_email.setMnemonic(KeyEvent.VK_E);

  
  JButton JB_exit             = new JButton(Fun.Convert("Exit"));

		  JB_exit.setMnemonic(KeyEvent.VK_X);


  JButton JB_osvjezi            = new JButton(Fun.Convert("Osviježi"));
 JB_osvjezi.setMnemonic(KeyEvent.VK_O);

 JButton JB_help                 = new JButton(Fun.Convert("Pomo}"));
 JB_help.setMnemonic(KeyEvent.VK_H);
//  B snimi
    JB_snimi.addActionListener
        ( new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                 // Slot 6 names this program for the Autorizacija check and is overwritten with
                 // the operator code once access is granted.
                 String[] par = {"","","","","","","Mp48p02_1","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;

                 // Every action follows the same pattern: fill par[0..5], check access, then put
                 // the operator and article code into par[6] and par[7] before starting the
                 // helper. When access is refused, Fun.Greska is called instead.
                 if ( Autorizacija.Autorizacija( par ) )
                 {
                    try                            {
                       par[6] = p_operater;
                       par[7] = p_sifart;
                       Mp48p02_1   myprg = new Mp48p02_1(par,w_nazcije);
                       try {
                         myprg.wait(100);
                       } catch ( Exception e )
                       {
                        ;   
                       }
                       // Mp48p02_1 gets the w_nazcije field in both calls, which lets it read or
                       // set the list name shown by this window.
                       Mp48p02_1.main(par,w_nazcije) ;
                       poruka.setForeground(Color.red); poruka.setText( Fun.Convert( "" ) ); 
                       
                      
                    }
                    catch ( Exception ep )   {ep.printStackTrace();   }
                 } else {  
                       Fun.Greska(f1);
                 }
             }
         } );
//  B ucitaj
    JB_ucitaj.addActionListener
        ( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                 String[] par = {"","","","","","","Mp48p02_2","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;
                 
                 if ( Autorizacija.Autorizacija( par ) )
                 {
                    try                            {
                       par[6] = p_operater;
                       par[7] = p_sifart;
                       // Mp48p02_2 receives w_nazcije; if the field is non-blank once main
                       // returns, the table is reloaded from that named list.
                       Mp48p02_2   myprg = new Mp48p02_2(par,w_nazcije);                       
                       try {
                         myprg.wait(100);
                       } catch ( Exception e )
                       {
                        ;   
                       }

                       Mp48p02_2.main(par,w_nazcije) ;                       
//                       popuniti tabelu
                       if ( w_nazcije.getText().trim().compareTo("") !=0 ) {
                       pomrefresh1(w_nazcije);
                       }
                       poruka.setForeground(Color.red); poruka.setText( Fun.Convert( "" ) ); 
                       
                    }
                    catch ( Exception ep )   {ep.printStackTrace();   }
                 } else {  
                        Fun.Greska(f1);
                 }
            }
        } );
//  B osvjezi
    JB_osvjezi.addActionListener
        ( new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                 String[] par = {"","","","","","","Mp48p02_5","","",""};
                 par[0] = p_poduzece;
                 par[1] = p_nivo;
                 par[2] = p_skladiste;
                 par[3] = p_trgovina;
                 par[4] = p_godina;
                 par[5] = p_status;

                 if ( Autorizacija.Autorizacija( par ) )
                 {
                    try                            {
                       par[6] = p_operater;
                       par[7] = p_sifart;
                                              
                       // Reloads from the price list named in w_nazcije; the article, name, unit
                       // and two prices fill the first five columns.
                       if ( w_nazcije.getText().trim().compareTo("") !=0 ) {
                       pomrefresh2(w_nazcije);
                       }
                       
                       poruka.setForeground(Color.red); poruka.setText( Fun.Convert( "" ) ); 
                       
                    }
                    catch ( Exception ep )   {ep.printStackTrace();   }
                 } else {
                 	
                        Fun.Greska(f1);
                 }
            }
        } );
//   Stampa
        JB_stampa.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) 
                {
                    String[] par = {"","","","","","","Mp48p02_5","","",""};
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;

                    if ( Autorizacija.Autorizacija( par ) )
                    {
                       try                            {
                          par[6] = p_operater;
                          par[7] = p_sifart ;
                          // par[8] also gets the article code, and par[9] gets the chosen file
                          // before Mp48p02_5 is created with the table itself as its data source.
                          par[8] = p_sifart ;
                          
                          String ppp = "";
                           // An empty argument makes the file dialog's filter "*.pdf"; a cancelled
                           // dialog returns false and nothing is printed.
                           if ( select_CSV(ppp) )
                            {
                               if ( bcsv ) { 
                            	   par[9] = outFile;
                       	            Mp48p02_5   myprg = new Mp48p02_5(par,jt);
                       	      	 try {
                       	       		 myprg.wait(100);
                       	          } catch ( Exception e )
                       	        {
                       	        }
                               }
                               // Reset so that a later print must pick a file again.
                               bcsv = false;
                               poruka.setForeground(Color.red); poruka.setText( Fun.Convert( " " ) );
                            }
                          
                          poruka.setForeground(Color.red); poruka.setText( Fun.Convert( "" ) ); 
                          
                       }
                       catch ( Exception ep )   {ep.printStackTrace();   }
                    } else {
                    	
                           Fun.Greska(f1);
                    }                   
                    
                }
        
            });

//    E-mail
        JB_email.addActionListener(
        new ActionListener() {
        public void actionPerformed(ActionEvent event) 
        {
        	 // Access is checked under the Mp48p02_2 name, and par[7] carries the trimmed list
        	 // name rather than the article code.
        	 String[] par = {"","","","","","","Mp48p02_2","","",""};
             par[0] = p_poduzece;
             par[1] = p_nivo;
             par[2] = p_skladiste;
             par[3] = p_trgovina;
             par[4] = p_godina;
             par[5] = p_status;

             if ( Autorizacija.Autorizacija( par ) )
             {
                try                            {
                   par[6] = p_operater;
                   par[7] = w_nazcije.getText().trim();
                   
                   Mp48p03.main(par) ;                       

                   poruka.setForeground(Color.red); poruka.setText( Fun.Convert( "" ) ); 
                   
                }
                catch ( Exception ep )   {ep.printStackTrace();   }
             } else { 
                    Fun.Greska(f1);
             }            
        }
        
    });
//   B izbor
    JB_izbor.addActionListener
        (new ActionListener()
        {
            public void actionPerformed(ActionEvent event) 
            {
             // The picker's return value is read only after its main has run, and is stored in the
             // static res.
             String[] par = {"","","","","","","Mp48p02_13","","",""};
             par[0] = p_poduzece;
             par[1] = p_nivo;
             par[2] = p_skladiste;
             par[3] = p_trgovina;
             par[4] = p_godina;
             par[5] = p_status;
                 
             if ( Autorizacija.Autorizacija( par ) )
             {
                try                            {
                   par[6] = p_operater;
                   par[7] = p_sifart;
                   Mp48p02_13   myprg = new Mp48p02_13(par);                       
                  Mp48p02_13.main(par) ;
                 
                  res =  myprg.Mp48p02_13_ret();
                  poruka.setForeground(Color.red); poruka.setText( Fun.Convert( "" ) ); 
                  
                }
                catch ( Exception ep )   {ep.printStackTrace();   }
             } else { 
        
                    Fun.Greska(f1);
             }
        
        }
        
       });   // IZBOR
//    EXIT
       JB_exit.addActionListener(
    	        new ActionListener() {
    	             public void actionPerformed(ActionEvent event) {
    	            	                
    	           	    // Only hides and disposes the frame; the connection is closed by the
    	           	    // window-closing listener.
    	           	    tf.setVisible(false);
    				    tf.dispose();	    	       
    	            	}
    	        } );
//     Help
       JB_help.addActionListener
           ( new ActionListener() {
               public void actionPerformed(ActionEvent event) {
                  // The help file is helpDirectory/Mp48p02.pdf, opened through Fun.run.
                  String[] ppp  = {helpDirectory+"/"+w_prghelp+".pdf"}; 
                 	try  { Fun.run(ppp); } catch ( Exception e ) {e.printStackTrace();  }            
            } } );
 
       wartikli.addActionListener(
                new ActionListener() {
                  public void actionPerformed(ActionEvent event) {
                	  // This array has nine slots and no Autorizacija check; par[7] is blank and
                	  // the current code-cell editor is passed along.
                	  String[] par = {"","","","","","","Mp48p02","",""};
                      par[0] = p_poduzece;
                      par[1] = p_nivo;
                      par[2] = p_skladiste;
                      par[3] = p_trgovina;
                      par[4] = p_godina;
                      par[5] = p_status;

                     try                            {
                          par[6] = p_operater;
                          par[7] = "";                          
                         Mp48p02_6.main(par,p_sifpart);                          
                           poruka.setForeground(Color.red); poruka.setText( Fun.Convert( " " ) ); 

                        }
                        catch ( Exception ep )   {ep.printStackTrace();   }
            } // actionPerformed
        } );
       
        // The status label sits in a GridLayout panel so it stretches to the panel's fixed 590×20
        // size and stays centred.
        poruka = new JLabel(" ");    
            poruka.setHorizontalAlignment(JLabel.CENTER) ; 
            poruka.setForeground(Color.red);   
            
            poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );		
            JPanel  por  = new JPanel( ) ; 
            por.setLayout( new GridLayout( ) );
            por.add     ( poruka      );
            por.setPreferredSize ( new Dimension( 590,20 ) );		                
//      napravimo da tipka bude disabled dok se ne unese podatak u prvu kolonu
        wartikli.setEnabled(false);
        
    JPanel  p1  = new JPanel( ) ; 
                       
        // instance panela na koji idu kontrole
     JPanel textControlsPane = new JPanel();

     // XmFormLayout attachments: the table fills the form down to 10 pixels above the status
     // panel, the status panel sits 4 pixels above the buttons, and the buttons form one row
     // starting 50 pixels from the left, each 10 pixels right of the one before. The names used
     // here must match the names passed to textControlsPane.add below.
     final String cc[]={
          "jsp.top=form.top+20"
        ,"jsp.left=form.left"
        ,"jsp.right=form.right"
        ,"jsp.bottom=por.top-10" 
//      poruka
        ,"por.bottom=wartikli.top-4"
        ,"por.hcenter=form.hcenter"     
           
        ,"wartikli.bottom=form.bottom-8"
        ,"wartikli.left=form.left+50"  

        ,"JB_izbor.bottom=wartikli.bottom"
        ,"JB_izbor.top=wartikli.top"
        ,"JB_izbor.left=wartikli.right+10"
        
        ,"JB_snimi.bottom=wartikli.bottom"
        ,"JB_snimi.top=wartikli.top"
        ,"JB_snimi.left=JB_izbor.right+10"
        
        ,"JB_ucitaj.bottom=wartikli.bottom"
        ,"JB_ucitaj.top=wartikli.top"
        ,"JB_ucitaj.left=JB_snimi.right+10"
        
        ,"JB_stampa.bottom=wartikli.bottom"
        ,"JB_stampa.top=wartikli.top"
        ,"JB_stampa.left=JB_ucitaj.right+10"
        
        ,"JB_email.bottom=wartikli.bottom"
        ,"JB_email.top=wartikli.top"
        ,"JB_email.left=JB_stampa.right+10"
        
        ,"JB_exit.bottom=wartikli.bottom"
        ,"JB_exit.top=wartikli.top"
        ,"JB_exit.left=JB_email.right+10"
        
        ,"JB_help.bottom=wartikli.bottom"
        ,"JB_help.top=wartikli.top"
        ,"JB_help.left=JB_exit.right+10"

        };
 	        // Debug output from the layout stays off.
 	        XmFormLayout mfm = new XmFormLayout(cc);
	        mfm.setDebug(false);
	        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));
		  
        // dodamo i panele
        textControlsPane.add( "jsp"  , jsp   );
        textControlsPane.add( "por" ,  por );
        textControlsPane.add("wartikli", wartikli);
        
        textControlsPane.add("JB_izbor", JB_izbor);
        textControlsPane.add("JB_snimi", JB_snimi);
        textControlsPane.add("JB_ucitaj", JB_ucitaj);
        textControlsPane.add("JB_stampa", JB_stampa);
        textControlsPane.add("JB_email", JB_email);
        textControlsPane.add("JB_exit", JB_exit);
        textControlsPane.add("JB_help", JB_help);
        setContentPane(textControlsPane);

  	    // listen to events from frame         
    addWindowListener(new WindowAdapter()     {
    	
      public void windowClosing(WindowEvent e){
        } 
         } );  //WindowListener
   } // Mp48p02

// pomocna za popunjenje vektora podacima tablice
  public static Vector getFileStats( final String[] res) {
	// res[0] and res[1] bound the partner code range, and res[2] is an optional type list. A
	// res[1] that is missing, zero or not a number gives 2000 blank rows without touching the
	// database.
	int pomm = 0;
	try {
	pomm = Integer.parseInt( res[1] ); } catch ( Exception e ) { ; }	    
	if ( pomm == 0 ) {
	 Vector results = new Vector();
     // Blank rows hold six cells although the headers have seven.
     Vector red = null; wbrojac= 2000;
     int i=0;  for(i=0; i < wbrojac; i++)  {
       red = new Vector();
       red.add(" ");
       red.add(" ");
       red.add(" ");
       red.add(" ");
       red.add(" ");
       red.add(" ");

       results.add( red );
	   }  
    return results;  
	}
	String w_filter = "";
	
	// res[2] is placed inside IN ( ... ) as given and compared with the upper-cased partner type,
	// so it must already be a quoted, comma-separated upper-case list.
	if ( res[2].trim().compareTo("") !=0 ) w_filter = " and upper(t1.tippart)  in ( "+res[2]+" ) ";
             
	try {
      // Place names come from joining tpartner with tmjesto on sifmje. Only six of the selected
      // columns end up in the table.
      String sql = " select  t1.sifpart  " +
                   " ,t1.nazpart1 " +
                   " ,t1.nazpart2 " +
                   " ,t1.ulpart   " +
                   " ,t1.sifmje   " +
                   " ,t2.nazmje   " +
                   " ,t1.zirorac  " +
                   " ,t1.kontakt  " +
                   " ,t1.telefon  " +
                   " ,t1.fax      " +
                   " ,t1.napomena " +
                   " ,t1.email    " +
                   " ,t1.url      " +
                   " ,t1.pdvbroj  " +
                   " ,t1.tipira    "+
                   " from tpartner t1 , tmjesto t2    " +
                   "where t1.sifmje   = t2.sifmje     " +
                   "  and t1.poduzece = " +p_poduzece+" "+
                   "  and t1.sifpart between "+res[0]+" and "+res[1]+" "+w_filter+" order by 1"  ;  

      String sql_count = "select count(*)  from tpartner t1 "+
                         " where t1.sifpart between "+res[0]+" and "+res[1]+" "+w_filter+
                         "  and t1.poduzece = "+p_poduzece;


    Statement stmt_read = con.createStatement ();
               ResultSet rs = stmt_read.executeQuery (sql ); 
   
     Statement stmt_count = con.createStatement ();
               ResultSet rs1 = stmt_count.executeQuery (sql_count ); rs1.next();
             // The count is read and then wbrojac is set to 2000. The loop below therefore builds
             // 2000 rows: matching partners first, then blank rows to fill up.
             wbrojac = 2000;

            rs1.close();
            stmt_count.close();

  	if ( wbrojac  > 2000  ) { wbrojac = 2000;
		  poruka.setForeground(Color.red); 
		  poruka.setText( Fun.Convert( "Izabrano više od 2000 naljepnica - štampam samo 2000 !!!" ) ); } 
       Vector results = new Vector();
       Vector red = null;
       int i=0;  

       // For example, 35 matches give 35 partner rows and 1965 blank rows. One extra single-cell
       // row is then added, 2001 rows in all.
       for(i=0; i < wbrojac; i++) { if ( rs.next() ) {
        red = new Vector();
        red.add( rs.getString( "sifpart" ) );
        red.add( rs.getString( "nazpart1" ));
        red.add( rs.getString( "nazpart2" ));
        red.add( rs.getString( "ulpart"   ));
        red.add( rs.getString( "sifmje"   ));
        red.add( rs.getString( "nazmje"   ));

        results.add( red );
       } else { 
           red = new Vector();
           red.add( " " );
           red.add( " " );
           red.add( " " );
           red.add( " " );
           red.add( " " );
           red.add( " " );

           results.add( red );
       }    
    	} 
    	// This trailing one-cell row is added after the loop in every loader.
    	red = new Vector();			
		red.add("" ); 		
		results.add( red );       
		
       rs.close();
       stmt_read.close(); 
       return results;
     } catch( Exception sqle ) {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage() );
     } // try

	 return null;	    
  } // getFileStats
   
//pomocna za popunjenje vektora podacima tablice
 public static Vector getFileStats1( JFormattedTextField w_nazcije) {
	try {
      // Rows come from the list table tlista whose naziv equals the trimmed w_nazcije text, joined
      // to the partner and place tables. Unlike getFileStats, the e-mail column is filled as well.
      String sql = "select  t1.sifpart  " +
                   " , t2.nazpart1 " +
                   " , t2.nazpart2 " +
                   " , t2.ulpart   " +
                   " , t2.sifmje   " +
                   " , t3.nazmje   " +
                   " , t2.email      "+
                   " from tlista t1 ,tpartner t2 , tmjesto t3    " +
                   "where        t1.poduzece = " +p_poduzece+" "+
                   "  and t1.naziv  =  ?"+ 
                   "  and t2.poduzece = t1.poduzece "+
                   "  and t2.sifpart = t1.sifpart "+
                   "  and t2.sifmje   = t3.sifmje  "+
                   " order by 1" ;  

      // Both statements bind the list name as a parameter; the company code is put into the SQL
      // text directly.
      String sql_count = "select count(*)  from tlista t1 where        t1.poduzece = " +p_poduzece+" "+
      "  and t1.naziv  =  ?"+
      " order by 1";


    PreparedStatement stmt_read = con.prepareStatement (sql );
    stmt_read.setString(1, w_nazcije.getText().trim());
               ResultSet rs = stmt_read.executeQuery (); 
   
     PreparedStatement stmt_count = con.prepareStatement (sql_count );
     stmt_count.setString(1, w_nazcije.getText().trim());
               ResultSet rs1 = stmt_count.executeQuery (); rs1.next();
             wbrojac = 2000;

            rs1.close();
            stmt_count.close();

  	if ( wbrojac  > 2000  ) { wbrojac = 2000;
		  poruka.setForeground(Color.red); 
		  poruka.setText( Fun.Convert( "Izabrano više od 2000 cijena - štampam samo 2000 !!!" ) ); } 
       Vector results = new Vector();
       Vector red = null;
       int i=0;  

       // The row layout matches getFileStats: 2000 rows with matches first, blank six-cell rows
       // after them, then one trailing one-cell row.
       for(i=0; i < wbrojac; i++) { if ( rs.next() ) {
        red = new Vector();
        red.add( rs.getString( "sifpart" ) );
        red.add( rs.getString( "nazpart1" ));
        red.add( rs.getString( "nazpart2" ));
        red.add( rs.getString( "ulpart"   ));
        red.add( rs.getString( "sifmje"   ));
        red.add( rs.getString( "nazmje"   ));
        red.add( rs.getString( "email"   ));

        results.add( red );
       } else { 
           red = new Vector();
           red.add( " " );
           red.add( " " );
           red.add( " " );
           red.add( " " );
           red.add( " " );
           red.add( " " );         

            results.add( red );
       }    
    	} 
    	red = new Vector();			
		red.add("" ); 		
		results.add( red );       
		
       rs.close();
       stmt_read.close(); 
       return results;
     } catch( Exception sqle ) {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage() );
     } // try

	 return null;	    
 } // getFileStats1

//pomocna za popunjenje vektora podacima tablice
public static Vector getFileStats2( JFormattedTextField w_nazcije) {
	try {
		// Article rows from tcjenik for the named price list are joined to tcijene for the current
		// shop, so an article with no price in that shop is left out. The rows are placed under
		// the partner headers.
		String sql = "select t1.sifart ,    t1.nazart ,    t1.jmjere ,    t2.cijena1,    t2.cijena2 " +
				     " from tcjenik t1, tcijene t2 where        t1.poduzece = " +p_poduzece+" "+
                     "  and t1.nazcije  =  ?"+ 
                     "  and t2.poduzece = t1.poduzece "+
                     "  and t2.siftrg    = "+p_trgovina+
                     "  and t2.sifart = t1.sifart "+
                     " order by 1" ;  

	      String sql_count = "select count(*)  from tcjenik t1 where        t1.poduzece = " +p_poduzece+" "+
	      "  and t1.nazcije  =  ?"+
	      " order by 1";


	    PreparedStatement stmt_read = con.prepareStatement (sql );
	    stmt_read.setString(1, w_nazcije.getText().trim());
	    ResultSet rs = stmt_read.executeQuery (); 
	   
	    PreparedStatement stmt_count = con.prepareStatement (sql_count );
	    stmt_count.setString(1, w_nazcije.getText().trim());
	    ResultSet rs1 = stmt_count.executeQuery (); rs1.next();
	    wbrojac = 2000; rs1.close();
	    stmt_count.close();

  	if ( wbrojac  > 2000  ) { wbrojac = 2000;
	  poruka.setForeground(Color.red); 
	  poruka.setText( Fun.Convert( "Izabrano više od 2000 cijena - štampam samo 2000 !!!" ) ); } 
       Vector results = new Vector();
       Vector red = null;
       int i=0;  

       // Columns are read by position. The two remaining cells are left empty, so every row, blank
       // or filled, has seven cells.
       for(i=0; i < wbrojac; i++) { if ( rs.next() ) {
        red = new Vector();
        red.add( rs.getString(1) );
        red.add( rs.getString(2) );
        red.add( rs.getString(3) );
        red.add( rs.getString(4)   );
        red.add( rs.getString(5)   );
        red.add( ""   );
        red.add( ""   );
        results.add( red );
       } else { 
           red = new Vector();
           red.add( " " );
           red.add( " " );
           red.add( " " );
           red.add( " " );
           red.add( " " );
           red.add( "" );
           red.add( "" );
           results.add( red );
       }    
    
       } 
       
       red = new Vector();			
       red.add("" ); 		
       results.add( red );       
       rs.close();
       stmt_read.close(); 
       return results;
     } catch( Exception sqle ) {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage() );
     } // try

	 return null;	    
  } // getFileStats2

//EDITOR ZA PRVU KOLONU
public class  Cell_1_Editor extends AbstractCellEditor implements TableCellEditor  {
    
	/**
	 * One text field is reused for every row this editor edits.
	 */
	JComponent component = new JTextField();

    public Component getTableCellEditorComponent
               (final JTable table,
                Object value,
                boolean isSelected,
                int rowIndex,
                int vColIndex)
    { Fun.registerEnter( component );
       
          //	then prepare the editor component
          ((JTextField)component).setText((String)value);
          wartikli.setEnabled(true);
          p_sifpart = component;
    return component;
                
    }
    public Object getCellEditorValue() {
      String ccc = ((JTextField)component).getText() ;
      return ccc;
    }

    /**
     * Returning false keeps the cell in edit mode with the error shown. On success read_part has
     * already filled the whole row, then the button is disabled and the edit is committed.
     */
    public boolean stopCellEditing() {
     String s = (String)getCellEditorValue();
     // user validation comes here
      
     poruka.setText("          "); poruka.setForeground(Color.green.darker());
             
     // jt.getEditingRow() tells read_part which row to fill.
     if( !ctrl_art  ( s,jt.getEditingRow() ) ) {
    	String werrmsg = Fun.Convert("Partner ne postoji !!!");
             poruka.setForeground(Color.red);
             poruka.setText(werrmsg); return false; } 

             wartikli.setEnabled(false);
             return super.stopCellEditing();
    }
                      //		EDITOR ZA PRVU KOLONU
   }
// kontrola partnera
private boolean ctrl_art( String s , int red ) {
      	// Stores the trimmed code before the lookup, so temp_art holds the typed code even when it
      	// is not found.
      	temp_art = s.trim();   
        if ( !read_part(s,red) ) return false;
        
    	poruka.setForeground(Color.red); poruka.setText( Fun.Convert( "  " ) );
    	return true;
  } // ctrl_art
// procedura za citanje partnera i nadopune table modela
private boolean read_part( String s, int red ) {
  try {
           String sql = " select  t1.sifpart  " +
                        " ,t1.nazpart1 " +
                        " ,t1.nazpart2 " +
                        " ,t1.ulpart   " +
                        " ,t1.sifmje   " +
                        " ,t2.nazmje   " +
                        " ,t1.zirorac  " +
                        " ,t1.kontakt  " +
                        " ,t1.telefon  " +
                        " ,t1.fax      " +
                        " ,t1.napomena " +
                        " ,t1.email    " +
                        " ,t1.url      " +
                        " ,t1.pdvbroj  " +
                        " ,t1.tipira    "+
                        " from tpartner t1 , tmjesto t2    " +
                        "where t1.sifmje   = t2.sifmje     " +
                        "  and t1.poduzece = " +p_poduzece+" "+
                        "  and t1.sifpart   = ?";
    
    
    PreparedStatement stmt_read = con.prepareStatement (sql );
    stmt_read.setString(1, s.trim());
               ResultSet rs = stmt_read.executeQuery (); 
    
    // A missing partner writes its own message here, and stopCellEditing then replaces it with
    // "Partner ne postoji !!!".
    if ( ! rs.next() ) {
         poruka.setForeground(Color.red); 
         poruka.setText( Fun.Convert( "[ifra partnera ne postoji !! " ) );        	
         stmt_read.close();  return false; }
    
    		    temp_art = rs.getString("sifpart");
    
        			// setValueAt on the editing row also overwrites column 0 with the stored code,
        			// replacing the typed text.
        			jt.setValueAt(rs.getString("sifpart")   ,red, 0 );
        			jt.setValueAt(rs.getString("nazpart1")  ,red, 1 );
        			jt.setValueAt(rs.getString("nazpart2")   ,red, 2 );
        			jt.setValueAt(rs.getString("ulpart")  ,red, 3 );
        			jt.setValueAt(rs.getString("sifmje")  ,red, 4 );
        			jt.setValueAt(rs.getString("nazmje")   ,red, 5 );
        			jt.setValueAt(rs.getString("email")  ,red, 6 );
        			
        			
        	stmt_read.close();
       return true;
    
  }catch( Exception sqle )
  {
    sqle.printStackTrace();
    System.out.println( sqle.getMessage() );
  } // try
 return false;
 } // read_part


   /**
    * Reloads the table from getFileStats with the given range arguments and re-applies widths and
    * the code editor.
    */
   public static void pomrefresh( String[] args ) {
	String[] par = {"","","","","","","",""};
   par[0] = p_poduzece;  par[1] = p_nivo;      par[2] = p_skladiste;
   par[3] = p_trgovina;  par[4] = p_godina;    par[5] = p_status;
   par[6] = p_operater;  par[7] = p_sifart ;

   Vector pom = Mp48p02.getFileStats(args);
         // The shared model's data is replaced, with the headers reapplied so there are always
         // seven columns.
         _model.setDataVector(pom, vnames);
         jt.setModel(_model);
         
         // setModel rebuilds the table's columns from the model, which drops the earlier widths
         // and the first-column editor, so both are set again here.
         jt.getColumnModel().getColumn(0).setPreferredWidth(60);
         jt.getColumnModel().getColumn(1).setPreferredWidth(250);
         jt.getColumnModel().getColumn(2).setPreferredWidth(250);
         jt.getColumnModel().getColumn(3).setPreferredWidth(250);
         jt.getColumnModel().getColumn(4).setPreferredWidth(60);
         jt.getColumnModel().getColumn(5).setPreferredWidth(250);
         jt.getColumnModel().getColumn(6).setPreferredWidth(250);
                 
         TableColumn barcode = jt.getColumnModel().getColumn(0);
         // Needs w_samo_editor, so a frame must have been built before any refresh.
         barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
  	       poruka.setForeground(Color.red); poruka.setText( Fun.Convert( "" ) );                

    }   
//
   public static void pomrefresh1( JFormattedTextField w_nazcije) {
	   String[] par = {"","","","","","","",""};
	   par[0] = p_poduzece;  par[1] = p_nivo;      par[2] = p_skladiste;
	   par[3] = p_trgovina;  par[4] = p_godina;    par[5] = p_status;
	   par[6] = p_operater;  par[7] = p_sifart ;

	   Vector pom = Mp48p02.getFileStats1(w_nazcije);
         _model.setDataVector(pom, vnames);
         jt.setModel(_model);
         
         jt.getColumnModel().getColumn(0).setPreferredWidth(60);
         jt.getColumnModel().getColumn(1).setPreferredWidth(250);
         jt.getColumnModel().getColumn(2).setPreferredWidth(250);
         jt.getColumnModel().getColumn(3).setPreferredWidth(250);
         jt.getColumnModel().getColumn(4).setPreferredWidth(60);
         jt.getColumnModel().getColumn(5).setPreferredWidth(250);
         jt.getColumnModel().getColumn(6).setPreferredWidth(250);
                 
         TableColumn barcode = jt.getColumnModel().getColumn(0);
         barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
  	       poruka.setForeground(Color.red); poruka.setText( Fun.Convert( "" ) );                

    }   
   //
   public static void pomrefresh2( JFormattedTextField w_nazcije) {
	   String[] par = {"","","","","","","",""};
	   par[0] = p_poduzece;  par[1] = p_nivo;      par[2] = p_skladiste;
	   par[3] = p_trgovina;  par[4] = p_godina;    par[5] = p_status;
	   par[6] = p_operater;  par[7] = p_sifart ;

	   Vector pom = Mp48p02.getFileStats2(w_nazcije);
         _model.setDataVector(pom, vnames);
         jt.setModel(_model);
         
         jt.getColumnModel().getColumn(0).setPreferredWidth(60);
         jt.getColumnModel().getColumn(1).setPreferredWidth(250);
         jt.getColumnModel().getColumn(2).setPreferredWidth(250);
         jt.getColumnModel().getColumn(3).setPreferredWidth(250);
         jt.getColumnModel().getColumn(4).setPreferredWidth(60);
         jt.getColumnModel().getColumn(5).setPreferredWidth(250);
         jt.getColumnModel().getColumn(6).setPreferredWidth(250);
                 
         TableColumn barcode = jt.getColumnModel().getColumn(0);
         barcode.setCellEditor(w_samo_editor.new Cell_1_Editor());
  	       poruka.setForeground(Color.red); poruka.setText( Fun.Convert( "" ) );                

    }   
   
   
   /**
    * Opens a file dialog, in LOAD mode, starting at the C: root and filtering on "*" + par +
    * ".pdf". It returns true and sets outFile to directory plus file name only when a file is
    * picked.
    */
   private boolean select_CSV( String par ) {

    try{
    	bcsv = false;
        FileDialog    saveFile        = new FileDialog(tf,Fun.Convert("Cirkularno pismo"),FileDialog.LOAD);
        saveFile.setDirectory("c:\\");
        saveFile.setFile("*"+par.trim() + ".pdf");
        saveFile.setVisible(true) ;
        // getFile is null when the dialog is cancelled, which leaves bcsv false and outFile
        // unchanged.
        if ( saveFile.getFile() == null ) return false;	
        outFile = (       saveFile.getDirectory() + saveFile.getFile() ) ;  
        bcsv = true;
        return true;
      } catch( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      } // try
    
      return false;
   } // select_CSV     
    
  
/**
 * Expects at least eight arguments in the order noted below; args[8] and args[9] are optional and
 * are ignored if missing or not numeric.
 */
public static void main(final String[] args) {
    // parametri koji dolaze: poduzece ,nivo ,skladiste ,trgovina ,godina ,status ,operater ,sifart
    p_poduzece  = args[0];     p_nivo = args[1];
    p_skladiste = args[2];     p_trgovina = args[3];
    p_godina    = args[4];     p_status   = args[5];
    p_operater  = args[6];     p_sifart   = args[7];
    try { p_x   = Integer.parseInt(args[8]);
          p_y   = Integer.parseInt(args[9]);
    } catch(Exception e1) {}


    try{
      try{
    		// If reading the options fails, the error is printed and the lookups below fall back
    		// to "N/A".
    		IniXml.IniXml();     
    		}catch ( Exception ep ) { ep.printStackTrace();   } 
    		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    		dbUser            = IniXml.opcije.get("dbUser", "N/A");
    		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");   

    	try  {
    	 
    	 String databaseDriverName = dbDriver;
    	 // The driver class is loaded by name before getConnection. On failure the window still
    	 // opens with con unset, and the blank start-up table needs no query.
    	 Class.forName(databaseDriverName).newInstance();
    	 con =DriverManager.getConnection(dbUrl,dbUser, dbPassword);
    	 }catch(Exception sqle)  {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
        	}
     	// Creating the frame runs the constructor, which sets w_samo_editor and builds the blank
     	// table before the window is shown.
     	tf = new Mp48p02() ;
  		tf.addWindowListener(new WindowAdapter()     {
  	         public void windowClosing(WindowEvent e){
  	         } 
  	        });  	  
  		 	tf.setVisible(true) ;
    } catch( Exception e ) {
        e.printStackTrace();
        System.out.println( "Error in main" );
      } // try
  } // main 


}
