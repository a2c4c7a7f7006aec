/*
 * Edits the per-worker amount rows of tobrnak_ug for one p_poduzece, under the newest brobrad
 * found in tparmobr_ug, and shows that worker's saved rows in a fixed-size, read-only JTable. The
 * constructor loads IniXml settings, opens the JDBC connection con, builds the fields, table and
 * buttons, and places them with XmFormLayout. It then runs citaj_broj, which fills w_brobrad or
 * locks the form. Entering w_sifvrsat runs ctrl_radnik, which checks sifrad and reloads the table.
 * OK, also fired when w_brsat loses focus, runs ctrl_all and then ins_data in a manual
 * transaction. The shared flag w_ispravak decides whether the save inserts or updates.
 */
package hr.obradex.ug.ug10p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnaknada_ComboUg;
import hr.obradex.util.Tradniko_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame that keeps one JDBC connection in con; the window listener added in main_1 closes con when
 * the window closes.
 */
public class Ug10p05_1 extends MyJFrame implements ActionListener
{   

    private     	NumberFormat   cijeli_brojevi;
    
    /**
     * Base name of the help file; the Pomoć button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp  = "Ug10p05_1";
    public String helpDirectory  = "";
    public String databaseDirectory  = "";
    public String sNameOfPdf  = "";
    public String acrobatpath  = "";
    public String pdfDirectory  = "";

    /**
     * These four connection settings come from IniXml keys of the same names in the constructor,
     * defaulting to "N/A", and are used once there to open con.
     */
    public String dbDriver       = "";
    public String dbUrl          = "";
    public String dbUser         = "";
    public String dbPassword     = "";
    
    
    
    
    
    
    /**
     * Opened in the constructor; if opening fails it stays null and the query methods fall into
     * their catch blocks, which print the error and return false (GetNazpod throws BMException
     * instead).
     */
    public Connection    con ;
    
    // globalne varijable modula
    
    public String  p_poduzece     = "0"     ; // poduzece
    public String  p_nivo         = "0"     ; // podpoduzece
    public String  p_skladiste    = "0"     ; // skladiste
    public String  p_trgovina     = "0"     ; // trgovina
    public String  p_godina       = "0"     ; // godina knjizenja
    public String  p_status       = "0"     ; // status programa  - obrada u tijeku  ...
    public String  p_operater     = ""      ; // sifra operatera
    public int     p_temelj       = 0       ; // osnovni element za unos
    public int     p_si           = 0       ; // osnovna cjelina za unos
    public int     p_konto        = 0       ; // osnovna analitika za unos
    public int     w_stavka       = 0       ; // broj stavki
    /**
     * Set by ctrl_radnik from the mjezad column of the tradniko_ug row it matches.
     */
    public int     wmjezad        = 0       ; // fond sati
 
    public String p_datumk        = "" ;     // datum knjizenja

    /**
     * Replaced in the constructor by the IniXml "dateFormat" option, with this pattern as the
     * fallback.
     */
    public        String     dateFormat      = "dd/MM/yyyy" ;
    String stdateFormat            = "dd.MM.yyyy" ;
    

    JLabel poruka; 
    JLabel linija; 
    JLabel linija1; 

    public     String werrmsg = "";   



    public  JFormattedTextField w_poduzece;       
    public  JFormattedTextField w_nazpod;         
    public  JFormattedTextField w_brobrad;        
    public  JFormattedTextField w_nazobr;         
    public  JFormattedTextField w_sifrad;         
    public  JFormattedTextField w_sifvrsat;       
    public  JFormattedTextField w_brsat;          
    
    
    
    public  JFrame frame;

    public  Tnaknada_ComboUg Cvrsat ;
    public  Tradniko_ComboUg Cradniko ;
	 Ug10p05 parent ;
    Ug10p05_1 f1;
    // unos u tablicu
    
    private JTable jt;
    /**
     * Fixed row count of the table model; getFileStats, clear_table, citaj_broj_stavke and the
     * blanking loop in ctrl_radnik all run from row 0 up to this bound.
     */
    public    int   wbrojac = 999      ;
 
     
    
    /**
     * Table row that ins_data writes the saved entry into; citaj_broj_stavke recomputes it before
     * each save.
     */
    public int w_broj_stavke = 0  ;
    public int i_ozv         = 0  ;
    /**
     * brobrad of the newest tparmobr_ug row for p_poduzece, set by citaj_broj.
     */
    public int insert_brojobr = 0 ;
    /**
     * 0 makes ins_data insert a new tobrnak_ug row and 1 makes it update an existing one;
     * citaj_stavku sets it to 1, and only clear_table (the Clear button) sets it back to 0, so
     * update mode lasts across saves until Clear.
     */
    public int w_ispravak     = 0 ; 
     
  /**
   * A field rather than a local, because the w_brsat focus listener clicks it and protect_data
   * disables it.
   */
  final JButton wok          ;  

     /**
      * Only these three names become table columns, so the extra slots in each row from
      * getFileStats are not shown.
      */
     String[] titles = {"Šifra",  "Naziv naknade",  "Iznos" };

     // konstruktor
     
     public Ug10p05_1 (String[] args, Ug10p05 prnt) throws ParseException  
     {
 		
         super.setTitle("Unos naknada po radniku");
         // args must hold at least seven entries (indexes 0 to 6), or an
         // ArrayIndexOutOfBoundsException leaves the constructor; index 7, an optional preset
         // sifrad, is read later inside a try.
         p_poduzece      = args[0];
         p_nivo          = args[1];
         p_skladiste     = args[2];
         p_trgovina      = args[3];
         p_godina        = args[4];
         p_status        = args[5];
         p_operater      = args[6];
         f1              = this;
         parent = prnt;

 		try {
 			// A load failure is only printed and construction goes on to read the options.
 			IniXml.IniXml();
 		} catch (Exception ep) {
 			ep.printStackTrace();
 		}

 		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
 		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
 		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
 		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
 		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
 		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
 		dbUser = IniXml.opcije.get("dbUser", "N/A");
 		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
 		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
         
 		

		String databaseDriverName =  dbDriver;
     	
         try {
             // Loads the driver class by name before asking DriverManager for a connection; any
             // failure here is only printed and con stays null.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
         }
         catch ( Exception sqle ) 
         {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
         setSize(600, 600);
         Fun.center(this);
         
         cijeli_brojevi = NumberFormat.getIntegerInstance();
         cijeli_brojevi.setGroupingUsed(false);
         

         // *******************************************************************************************
         DecimalFormat f_poduzece       = new DecimalFormat( "###0");
         // Forty '*' positions, each of which accepts any character; used for the two read-only
         // name fields.
         MaskFormatter f_nazpod         = new MaskFormatter( "****************************************");
         DecimalFormat f_brobrad        = new DecimalFormat( "#####0");
         DecimalFormat f_sifrad         = new DecimalFormat( "###0");
         DecimalFormat f_sifvrsat       = new DecimalFormat( "##0");

         // Two fixed decimals with grouping, using the default locale's separators; the text of
         // w_brsat is read back elsewhere through MyDouble.parseDouble.
         DecimalFormat f_brsat          = new DecimalFormat( ",###,##0.00");
         // form polja
        
         w_poduzece      = new JFormattedTextField(f_poduzece);
         w_nazpod        = new JFormattedTextField(f_nazpod);
         w_brobrad       = new JFormattedTextField(f_brobrad);
         w_nazobr        = new JFormattedTextField(f_nazpod);
         w_sifrad        = new JFormattedTextField(f_sifrad);
         w_sifvrsat      = new JFormattedTextField(f_sifvrsat);
         w_brsat         = new JFormattedTextField(f_brsat);
         // 
         w_poduzece.setValue(new Integer(p_poduzece));
         w_nazpod.setValue(new String(""));
         w_brobrad.setValue(new Integer(0));
         w_nazobr.setValue(new String(""));
         w_sifrad.setValue(new Integer(0));
         w_sifvrsat.setValue(new Integer(0));
         w_brsat.setValue(new Double(0.));
         
         // Each combo helper is given the code field it works with plus p_poduzece.
         Cvrsat = new Tnaknada_ComboUg( w_sifvrsat , 35 , p_poduzece);
         Cradniko = new Tradniko_ComboUg( w_sifrad , 35 , p_poduzece);
         
         // labele 

         
         
         JLabel l_poduzece     = new JLabel(Fun.Convert("Poduzeće"));
         JLabel l_nazpod       = new JLabel(Fun.Convert(""));
         JLabel l_brobrad      = new JLabel(Fun.Convert("Broj obrade"));
         JLabel l_sifrad       = new JLabel(Fun.Convert("Radnik"));
         JLabel l_sifvrsat     = new JLabel(Fun.Convert("Naknada"));
         JLabel l_brsat        = new JLabel(Fun.Convert("Iznos"));
         
         l_poduzece.setLabelFor(w_poduzece );
         l_nazpod.setLabelFor(w_poduzece );
         l_brobrad.setLabelFor(w_poduzece );
         l_sifrad.setLabelFor(w_poduzece );
         l_sifvrsat.setLabelFor(w_poduzece );
         l_brsat.setLabelFor(w_poduzece );
         
         l_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
         l_nazpod.setToolTipText(Fun.Convert(""));
         l_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
         l_sifrad.setToolTipText(Fun.Convert("Radnik"));
         l_sifvrsat.setToolTipText(Fun.Convert("Naknada"));
         l_brsat.setToolTipText(Fun.Convert("Iznos"));

         w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)) );
         // With no args[7], or a non-numeric one, the exception is swallowed and w_sifrad keeps 0,
         // which ctrl_radnik and ctrl_all reject as missing.
         try {
         w_sifrad.setValue(new Integer(Integer.parseInt(args[7])) );
         }
         catch (Exception e1) {};
              
         // Header fields are display-only; w_sifrad, w_sifvrsat and w_brsat stay editable until
         // protect_data or ins_data locks them.
         w_poduzece.setEditable(false);
         w_nazpod.setEditable(false);
         w_brobrad.setEditable(false);
         w_nazobr.setEditable(false);
         w_poduzece.setColumns(2);
         w_nazpod.setColumns(20);
         w_brobrad.setColumns(4);
         w_sifrad.setColumns(3);
         w_sifvrsat.setColumns(2);
         w_brsat.setColumns(5);
         

         poruka = new JLabel (" ") ;
         poruka.setHorizontalAlignment( SwingConstants.CENTER );
         poruka.setForeground(Color.green.darker());
         linija = new JLabel("_________________________________________________________________________") ;
         linija.setHorizontalAlignment( SwingConstants.CENTER );
         linija.setForeground(Color.black.darker());

         linija1 = new JLabel("_________________________________________________________________________") ;
         linija1.setHorizontalAlignment( SwingConstants.CENTER );
         linija1.setForeground(Color.black.darker());

         // Passes focus from the read-only w_poduzece straight to w_sifrad, so focus does not stop
         // on the header field.
         w_poduzece.addFocusListener(new FocusAdapter() {
             public void focusGained(FocusEvent e) {
             	w_sifrad.requestFocus();

             }

        	
         });

         
         w_sifrad.addFocusListener(new FocusAdapter() {
             public void focusGained(FocusEvent e) {
            }

        	
         });

         // Runs on every focus gain, so each time the code field is entered the worker is checked
         // again and the table is reloaded from tobrnak_ug; if the check fails, focus goes back to
         // w_sifrad.
         w_sifvrsat.addFocusListener(new FocusAdapter() {
             public void focusGained(FocusEvent e) {
              
             	if (ctrl_radnik()) {
  	        	   w_sifvrsat.requestFocus();
                } 
                else
                	w_sifrad.requestFocus();
                
             }
         });
         
         w_brsat.addFocusListener(new FocusAdapter() {
             public void focusGained(FocusEvent e) {
              }
         });

         // Built over getFileStats placeholder rows; cells can't be edited, so rows change only
         // through setValueAt calls in this class.
         Object[][] stats = getFileStats();
         jt = new JTable(stats, titles){
        	 public boolean isCellEditable(int rowIndex, int mColIndex) { 
        		 return false; 
        	 } 
        	}; 
         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         jt.setSelectionBackground(new Color(221, 255, 242));
         jt.setRowSelectionAllowed(false);
         jt.setColumnSelectionAllowed(false);
         // Row selection is off but cell selection is on, so getSelectedRow in the Ispravak
         // handler still returns the row of the clicked cell.
         jt.setCellSelectionEnabled(true);
         Font pomfont = (new Font( "Dialog", Font.BOLD, 15));
         jt.getTableHeader().setFont(pomfont);

         // headerRenderer
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // The same renderer instance is shared by all header cells.
        Enumeration enum1 = jt.getColumnModel().getColumns();
       while (enum1.hasMoreElements()) 
        {
       	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
        // With AUTO_RESIZE_OFF these widths (570 in total) are kept as set, and the scroll pane
        // scrolls sideways when the view is narrower.
        jt.getColumnModel().getColumn(0).setPreferredWidth((int)100) ; 
        jt.getColumnModel().getColumn(1).setPreferredWidth((int)370) ; 
        jt.getColumnModel().getColumn(2).setPreferredWidth((int)100) ; 
      
    // -------------------------------------------------------------------------------------------------
        
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
        centar.setHorizontalAlignment(SwingConstants.CENTER);
        TableColumn c0=jt.getColumnModel().getColumn(0);

        // The code and amount columns are right-aligned; the name column keeps the default
        // renderer.
        c0.setCellRenderer(right);

        TableColumn c2=jt.getColumnModel().getColumn(2);
        c2.setCellRenderer(right);
        
        
        
        
        JScrollPane jsp = new JScrollPane(jt);
        
// -------------------------------------------------------------------------------------------------
        
        // tekstualna polja sa labelama
         
         JPanel textControlsPane = new JPanel();
                       
         wok  = new JButton("OK");
         final JButton wispravak      = new JButton("Ispravak");
         final JButton wbrisanje      = new JButton("Brisanje");
         final JButton wstavka      = new JButton("Stavka");
         final JButton wstampa      = new JButton("Štampa");
         final JButton wcancel      = new JButton(Fun.Convert("Clear"));
         final JButton whelp        = new JButton(Fun.Convert("Pomo}"));

         wok       .setMnemonic(KeyEvent.VK_O);
         wispravak      .setMnemonic(KeyEvent.VK_I);
         wbrisanje      .setMnemonic(KeyEvent.VK_B);
         wstampa      .setMnemonic(KeyEvent.VK_P);
         wcancel        .setMnemonic(KeyEvent.VK_C);
         whelp          .setMnemonic(KeyEvent.VK_H);      

         // Validation in ctrl_all runs first and writes nothing; only when it passes is ins_data
         // run with auto-commit off, so its single insert or update is committed or rolled back as
         // one unit.
         wok.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  poruka.setText(" ");
            	 if (ctrl_all()) 
                 {
                  	poruka.setText(" ");
                 	try
                 	{
                 		con.setAutoCommit(false);
                 		// A false from ins_data is turned into an exception so that the catch
                 		// below rolls back and shows an error dialog.
                 		if (!ins_data() ) throw new Exception(" Greska kod dodavanja  !!");
                 		
                 	// commit
                         con.commit();
                 	}
                 	
                     catch ( Exception sqle ) 
                     {
                  
                         try
                         {
                             // Rollback comes before auto-commit is restored; if either call
                             // throws, the inner catch swallows it and no dialog appears.
                             con.rollback();
                             con.setAutoCommit(true);
        					 System.out.println("rollback");
                             Fun.ErrDialog(null,sqle.getLocalizedMessage());
                         }
                         catch (Exception e1)
                         {
                         }
                     }
                  	// Runs after both success and failure, so con is back in auto-commit mode once
                  	// the handler ends.
                  	try	 {
                         con.setAutoCommit(true);
                 	}
                  	catch (Exception e1) {}
                 	
                 } // ctrl_all + auto_commit

            }  // actionPerformed
         });

         // Copies the selected row's code and amount back into the entry fields through
         // citaj_stavku, which also switches to update mode; with no selection getSelectedRow
         // gives -1 and only a red prompt appears.
         wispravak.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
            	  
             	 poruka.setText(" ");
   	             int yk = jt.getSelectedRow();
                 try {

                 if ( yk > -1 )
	                 citaj_stavku(yk);
	             else { 
	        	      poruka.setForeground(Color.red);
	                  poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"))  ;
	             }
                 }
                 catch (Exception ep) { ep.printStackTrace(); };
            }
         });

         // After the Fun.DaNeDialog confirmation, the handler commits on con and calls
         // Ug10p05.pomrefresh when a parent was given; a failure rolls back and shows the message.
         wbrisanje.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
            	  
             	 poruka.setText(" ");

             	 try {
                  if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?" )))
                 {

                  	try
                 	{
                         con.setAutoCommit(false);
                 		 // commit
                     	con.commit();
                     	
                     	// refresh screen
                     	
                     	if (parent != null) 
                        	Ug10p05.pomrefresh();
        
                    }
                 	
                     catch ( Exception sqle ) 
                     {
                  
                         try
                         {
                             con.rollback();
                             con.setAutoCommit(true);
        					 System.out.println("rollback");
                             Fun.ErrDialog(null,sqle.getLocalizedMessage());
                         }
                         catch (Exception e1)
                         {
                         }
                     }
                 	try {
                         con.setAutoCommit(true);
                 	}
                 	catch (Exception e1) {}

                 } // DaNeDialog
             	}
                 catch (Exception ep) { ep.printStackTrace(); };

             	} // actionPerformed
         });


         wstavka.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
            	  
             	 poruka.setText(" ");
             	 
           	 if (!w_poduzece.isEditable())
               {
               
         		    String[] par = {"","","","","","","","",""};
      		        par[0] = p_poduzece;
      		        par[1] = p_nivo;
      		        par[2] = p_skladiste;
      		        par[3] = p_trgovina;
      		        par[4] = p_godina;
      		        par[5] = p_status;
      		        par[6] = "Ug10p05_3";
   	     		    							
      		        try {
            		    par[6] = p_operater;
            		    par[7] = "0";
            		    par[8] = "";
            		    
            		    poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" ")) ;

                         }
                           
                 catch (Exception ep) { ep.printStackTrace(); };

               poruka.setText(" ");
               
               }
           else 
          	 poruka.setText(" Prije ispravka bilo bi poželjno unesti podatke ! ");
 
                
          

                
            } // actionPerformed
         }); // wstavka

         wstampa.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent A) 
             {

            	
            	String[] par = {"","","","","","","","","","","","",""};
   		        par[0] = p_poduzece;
   		        par[1] = p_nivo;
   		        par[2] = p_skladiste;
   		        par[3] = p_trgovina;
   		        par[4] = p_godina;
   		        par[5] = p_status;
   		        par[6] = "Ug10p05_2";
   	     		    							
   		        try {

        		    par[6] = p_operater;
					par[7] = "4";
					par[8] = "1";
					
				
 				poruka.setForeground(Color.green.darker());
                 poruka.setText(Fun.Convert(" ")) ;
   		        }
                         
   		        catch (Exception ep) { ep.printStackTrace(); };
                  
            } // actionPerformed
         });

         // Resets the three entry fields and all table rows, returns to insert mode through
         // clear_table, and unlocks the worker selection that ins_data locks after a save.
         wcancel.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                  w_sifrad.setValue(new Integer(0)); 
                  w_sifvrsat.setValue(new Integer(0)); 
                  w_brsat.setValue(new Double(0.));
                  clear_table();
        		   // Re-enables the same child component that ins_data disables.
        		   Cradniko.getComponent(0).setEnabled(true);
                  w_sifrad.setEditable(true);

                  w_sifrad.requestFocus();
                }
         });

         // With helpDirectory set to "docs" the path becomes "docs/Ug10p05_1.pdf", passed to
         // Fun.run as a one-element array; failures are only printed.
         whelp.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent A) 
             {

            	 String[] ppp = new String[1]; 
                 ppp[0] = helpDirectory +  "/" + w_prghelp + ".pdf" ;
                 try {
                 	Fun.run(ppp);
                 }
     		    catch (Exception e) {
     				e.printStackTrace();
     			}

                 
                 
               }
         });


         // Leaving the amount field clicks OK in code, so tabbing out of w_brsat saves the entry,
         // still subject to the ctrl_all checks.
         w_brsat.addFocusListener(new FocusAdapter() {
             public void focusLost(FocusEvent e) {
 
                 wok.doClick();
             }
         
        	});

         
         
         // The message label sits in a fixed 590 by 20 strip above the buttons.
         JPanel por = new JPanel();
         por.setLayout(new GridLayout());
         por.add(poruka);
         por.setPreferredSize(new Dimension(590,20));
         

         
         // A missing tpoduzece row or a query error leaves w_nazpod empty and shows a red message;
         // construction continues.
         try {
        	  w_nazpod.setValue(new String(GetNazpod(p_poduzece,p_godina) )   );
         }              
         catch ( Exception sqle ) {
        	 poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
         }

         // Must run before any save, because ctrl_radnik, ins_data, ins_sat and upd_sat all parse
         // w_brobrad; when it fails, protect_data has already locked the entry fields.
         citaj_broj();
         
         
         // The component names in these strings are the same names used in the
         // textControlsPane.add calls below; the rows stack down the form 15 apart, the scroll
         // pane fills the space between l_brsat and the message strip, and the buttons are chained
         // left to right 4 apart along the bottom.
         String constraints[] = {
                 /* unos poduzeca */
        	      
        	 
                 "l_poduzece.top=form.top+15",
                 "l_poduzece.left=linija.left",
                 "w_poduzece.top=l_poduzece.top",
                 "w_poduzece.left=w_brobrad.left",
                 "w_nazpod.top=l_poduzece.top",
                 "w_nazpod.left=w_poduzece.right+50",
                    
                 /* obrada */      
                 
                 "l_brobrad.top=l_poduzece.bottom+15", 
                 "l_brobrad.left=linija.left",
                 "w_brobrad.top=l_brobrad.top",
                 "w_brobrad.left=l_brobrad.right+20",
                 "w_nazobr.top=l_brobrad.top",
                 "w_nazobr.left=w_nazpod.left",
                 
                 /* radnik */		   		  
                 "l_sifrad.top=l_brobrad.bottom+15", 
                 "l_sifrad.left=linija.left",
                 "w_sifrad.top=l_sifrad.top",
                 "w_sifrad.left=w_brobrad.left",
                 "Cradniko.top=l_sifrad.top",
                 "Cradniko.left=w_nazpod.left",
                 
                 "linija.top=l_sifrad.bottom+10", 
                 "linija.hcenter=form.hcenter", 
 
                   /* vrsta naknade */		   		  
                  "l_sifvrsat.top=linija.bottom+15", 
                  "l_sifvrsat.left=linija.left",
                  "w_sifvrsat.top=l_sifvrsat.top",
                  "w_sifvrsat.left=w_brobrad.left",
                  "Cvrsat.top=l_sifvrsat.top",
                  "Cvrsat.left=w_nazpod.left",

                 /* iznos */		   		  

                 "l_brsat.top=l_sifvrsat.bottom+15", 
                 "l_brsat.left=linija.left",
                 "w_brsat.top=l_brsat.top",
                 "w_brsat.left=w_brobrad.left",
            
                  
                 // tablica
                 
                 "jsp.top=l_brsat.bottom+20",
                 "jsp.left=form.left",
                 "jsp.right=form.right",
                 "jsp.bottom=por.top-10",




                 
                 "por.bottom=wcancel.top-4",
                 "por.hcenter=form.hcenter",
                  // buttons
                  
                 "wok.bottom=form.bottom-8",
                 "wok.left=form.left+35",
                 
                 "wispravak.bottom=form.bottom-8",
                 "wispravak.top=wok.top",
                 "wispravak.left=wok.right+4",

                 "wbrisanje.bottom=form.bottom-8",
                 "wbrisanje.top=wok.top",
                 "wbrisanje.left=wispravak.right+4",
                 
                 "wstampa.bottom=form.bottom-8",
                 "wstampa.top=wbrisanje.top",
                 "wstampa.left=wbrisanje.right+4",
                 
                 
                 "wcancel.bottom=wok.bottom",
                 "wcancel.top=wok.top",
                 "wcancel.left=wstampa.right+4",

                 "whelp.bottom=wcancel.bottom",
                 "whelp.top=wcancel.top",
                 "whelp.left=wcancel.right+4",
                 
              };
              // set layout
              XmFormLayout mfm = new XmFormLayout(constraints);
              mfm.setDebug(false);
         // layout
         textControlsPane.setLayout(mfm);
         textControlsPane.setPreferredSize(new Dimension(300,300));

         
         textControlsPane.add("l_poduzece" , l_poduzece);
         textControlsPane.add("w_poduzece" , w_poduzece);
         textControlsPane.add("w_nazpod"   , w_nazpod);


         textControlsPane.add("l_brobrad" , l_brobrad);
         textControlsPane.add("w_brobrad" , w_brobrad);
         textControlsPane.add("w_nazobr"  , w_nazobr);

         textControlsPane.add("l_sifrad" , l_sifrad);
         textControlsPane.add("w_sifrad" , w_sifrad);
 

         textControlsPane.add("l_sifvrsat" , l_sifvrsat);
         textControlsPane.add("w_sifvrsat" , w_sifvrsat);
         textControlsPane.add("Cvrsat"     , Cvrsat);
         
         textControlsPane.add("l_brsat"   , l_brsat);
         textControlsPane.add("w_brsat"   , w_brsat);
         
         // Added after the other fields, but placed by the radnik constraints beside w_sifrad.
         textControlsPane.add("Cradniko"   , Cradniko);
         
         textControlsPane.add("linija"     , linija);
           
         textControlsPane.add("jsp"         , jsp);
         
         textControlsPane.add("por"        , por);
         
         textControlsPane.add("wcancel"    , wcancel);
         textControlsPane.add("whelp"      , whelp);
         
         textControlsPane.add("wok"      , wok);
         textControlsPane.add("wstampa"    , wstampa);
         textControlsPane.add("wispravak" , wispravak);
         textControlsPane.add("wbrisanje" , wbrisanje);
         
         
         setContentPane(textControlsPane);
         
         citaj_podatke();
     }
     
     public void actionPerformed(ActionEvent e) { }

     // --------------------------------------------------------------------------

     private boolean protect_data()
     {
    	 
         // Locks every entry field and disables OK; citaj_broj calls it when there is no
         // tparmobr_ug row or the newest one has statobr 1. It always returns true.
         w_poduzece.setEditable(false);
         w_nazpod.setEditable(false);
         w_brobrad.setEditable(false);
         w_sifrad.setEditable(false);
         w_sifvrsat.setEditable(false);
         w_brsat.setEditable(false);
         wok.setEnabled(false);
   
         return true;
     }
     
     /**
      * Checks in this order, and stops at the first failure with a red message and focus on the
      * field at fault: sifrad is not 0, sifvrsat is not 0, sifrad exists in tradniko_ug for
      * p_poduzece, and sifvrsat exists as sifnak in tnaknad_ug. A query error also gives false.
      */
     private boolean ctrl_all ()
     {

      	
 		if (Integer.parseInt(w_sifrad.getText().trim()) == 0)
        {
        	w_sifrad.requestFocus();
        	poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos radnika je obavezan ! ")) ;
            return false;
        }
     	
	    if (Integer.parseInt(w_sifvrsat.getText().trim()) == 0)
	     {
	    	w_sifvrsat.requestFocus();
	       	poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Unos sati je obavezan ! ")) ;
	       	return false;
	     }
 	
 	try {
 		String sql =
 				   	       	 "select * "
 			 	         + " from  tradniko_ug "
 			 	         + " where       poduzece = ?"
 			 	         + " and  sifrad   = ?"
 			 	         ;
 		// The statement is closed on both the not-found and found paths; closing it also closes
 		// its ResultSet under JDBC rules.
 		PreparedStatement  stmt_read = con.prepareStatement( sql );
 		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
 		stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));
                    ResultSet rs = stmt_read.executeQuery();
 		if ( ! rs.next() )	
 		{
 	    	poruka.setForeground(Color.red);
 	        poruka.setText(Fun.Convert("Radnik ne postoji !! ")) ;
 	        w_sifrad.requestFocus();
 	        stmt_read.close();
 	        return false;
 		}	        
 		stmt_read.close();
 	    }                  
 	    catch ( Exception sqle ) 
 	    {
 	    	sqle.printStackTrace();
 	    	System.out.println(sqle.getMessage());
 	    	return false;
 	    }

 	try {
	       	 	String sql =
	 			 	         "select *"
	 			 	         + " from  tnaknad_ug "
	 			 	         + " where       poduzece = ?"
				 			 + " and  sifnak   = ?"
	 			 	         ;
	       	 	
	       	 	PreparedStatement  stmt_read = con.prepareStatement( sql );
	       	 	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	       	 	stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
	       	 	ResultSet rs = stmt_read.executeQuery();
	  		if ( ! rs.next() )	
	 		{
	 	    	poruka.setForeground(Color.red);
	 	        poruka.setText(Fun.Convert("Vrsta sati ne postoji !! ")) ;
	 	        w_sifvrsat.requestFocus();
	 	        stmt_read.close();
	 	        return false;
         }	    
	  		stmt_read.close(); 
	  		return true;
	  } //  try                
		catch ( Exception sqle ) 
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    	return false;
	    }

     } // ctrl_all

     /**
      * Rejects sifrad 0, then requires a tradniko_ug row for it and stores that row's mjezad in
      * wmjezad. Next it fills the table with the worker's tobrnak_ug rows for the current
      * w_brobrad, taking names from tnaknad_ug, and blanks every row after them. Any failure
      * returns false, which makes the w_sifvrsat focus listener send focus back to w_sifrad.
      */
     private boolean ctrl_radnik ()
     {

      	
   		if (Integer.parseInt(w_sifrad.getText().trim()) == 0)
        {
        	w_sifrad.requestFocus();
        	poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos radnika je obavezan ! ")) ;
            return false;
        }
     	
          	
   	try {
   		String sql =
   				   	       	 "select * "
				 			         + " from  tradniko_ug "
				 			         + " where       poduzece = ?"
				 			         + " and  sifrad   = ?"
				 			         ;
   		PreparedStatement  stmt_read = con.prepareStatement( sql );
   		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
   		stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));
                      ResultSet rs = stmt_read.executeQuery();
   		if ( ! rs.next() )	
   		{
   	    	poruka.setForeground(Color.red);
   	        poruka.setText(Fun.Convert("Radnik ne postoji !! ")) ;
   	        w_sifrad.requestFocus();
   	        stmt_read.close();
   	        return false;
   		}	    
   		wmjezad = rs.getInt("mjezad");
   		stmt_read.close();
      } //  try                
   	catch ( Exception sqle ) 
         {
         	sqle.printStackTrace();
         	System.out.println(sqle.getMessage());
         	return false;
         }

  	// Both poduzece parameters get the same p_poduzece, so each name comes from the tnaknad_ug
  	// entry of the same p_poduzece as the amount row.
  	try {
    	 	String sql =
    	 	" select          t1.sifrad  ,  " 
    	 	+ "    t1.sifnak  ,  "
    	 	+ "    t1.nakizn  ,  "
    	 	+ "    t2.naznak   "
    	 	+ "    from tobrnak_ug t1, tnaknad_ug t2 " 
    	 	+ " where "
		 	+ "         t1.poduzece =  ?"
			+ "  AND   t1.brobrad  =  ?"
			+ "  AND   t1.sifrad   =  ?"
		 	+ "  and   t2.poduzece =  ?"
			+ "  and   t2.sifnak   =  t1.sifnak"
    	 	;
    	 	
    	 	PreparedStatement  stmt_read = con.prepareStatement( sql );
    	 	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    	 	stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
    	 	stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
    	 	stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim()));
    	 	ResultSet rs = stmt_read.executeQuery();
    	    int brojac = 0;
    	 	// Fills table rows from 0 upward. Rows beyond the result count are reset to free rows
    	 	// afterwards. More than wbrojac rows would throw
    	 	// an exception, which the catch turns into false.
    	 	while( rs.next() ) 
    	 	{
               		     	
                jt.setValueAt(rs.getString("sifnak"),brojac,0);
                jt.setValueAt(rs.getString("naznak"),brojac,1);
                jt.setValueAt(rs.getString("nakizn"),brojac,2);
    	        brojac ++;
    	 	} // while rs
    	 	// If three rows were read, rows 3 to 998 get "0", a blank name and 0.0; the "0" code
    	 	// marks a row as free for citaj_broj_stavke.
    	 	for (int i = brojac; i < wbrojac; i++)
    	 	{
    	 		jt.setValueAt("0",i,0);
    	 		jt.setValueAt(" ",i,1);
    	 		jt.setValueAt(new Double(0.),i,2);
    	 	}
       		stmt_read.close(); 
       		return true;
		} //  try                
   	   	 	
    	catch ( Exception sqle ) 
    	{
    	    	sqle.printStackTrace();
    	    	System.out.println(sqle.getMessage());
    	    	return false;
    	}
     } // ctrl_radnik
    
     
     // ---------------------------------------------------------------------------------------

     private boolean ins_data()
     {
 		// Picks the target table row first, then looks up the full key (poduzece, brobrad, sifrad,
 		// sifnak) in tobrnak_ug. No row in insert mode calls ins_sat, and a row found in update
 		// mode calls upd_sat. The other two cases stop with a red message. After a successful
 		// write it puts the entry into the table, locks the worker, clears code and amount, and
 		// focuses the code field. Returns false on any failure, which the OK handler rolls back.
 		try {
 			w_broj_stavke = 0 ;
 			citaj_broj_stavke() ;
 			 
 		    String sql = "select * from tobrnak_ug "  
		        + " where         poduzece =  ?"
		        + "  AND   brobrad  =  ?"
			    + "  AND   sifrad   =  ?"
			    + "  AND   sifnak    =  ?"
		        ; 		
		    PreparedStatement  stmt_read = con.prepareStatement( sql );
		    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		    stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
		    stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
		    stmt_read.setInt(4, Integer.parseInt(w_sifvrsat.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Example: code 4 already stored and w_ispravak 0 gives the "already entered" message,
            // while the same code with w_ispravak 1 goes to upd_sat.
            if ( ! rs.next() ) 
		    {   if ( w_ispravak == 0 ) 
		        { if ( ! ins_sat() ) return false;  }
		    	else
		       	{      	poruka.setForeground(Color.red);
		               poruka.setText(Fun.Convert("Vrsta naknade misteriozno nestala !"))  ;   	
		               stmt_read.close();
		               return false;
		       	}
		    }   	   
		    else	       
		    {
		       if (w_ispravak == 1)
		       {   if ( ! upd_sat() ) return false;
		       }
		       else
		       {
		        		poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert("Vrsta naknade je već unesena idite kroz mijenjanje !"))  ;
		                stmt_read.close();		            		
		                return false;
		       }
		    }
		   stmt_read.close();		    	    	
 	       // Column 1 gets the literal text here; the naznak value from tnaknad_ug appears only
 	       // when ctrl_radnik reloads the rows.
 	       jt.setValueAt(w_sifvrsat.getText(),w_broj_stavke , 0);	    	      
	       jt.setValueAt("naziv sati" ,w_broj_stavke , 1);	    	      
           // Reads the amount from the locale-formatted text, so for example "1.234,50" is parsed
           // by MyDouble.parseDouble rather than by Double.parseDouble.
           jt.setValueAt(new Double(MyDouble.parseDouble(w_brsat.getText())) ,w_broj_stavke , 2);
           
           
           // Once a row is saved, the worker can't be changed, so all further rows belong to this
           // sifrad until Clear unlocks it.
           w_sifrad.setEditable(false);
		   Cradniko.getComponent(0).setEnabled(false);
		   
		   w_sifvrsat.setValue(new Integer(0));
		   w_brsat.setValue(new Double(0.));
           w_sifvrsat.requestFocus();
  
           
           return true;
		} //  try                
		catch ( Exception sqle ) 
		{
		    	 sqle.printStackTrace();
		    	 System.out.println(sqle.getMessage());
		    	 return false;
		}
     } // ins_data
     
     
     // --------------------------------------------------------------------------------
     
     private boolean ins_sat()
     {
         
   	  // Checks again that the sifnak exists in tnaknad_ug, then inserts one tobrnak_ug row from
   	  // p_poduzece and the brobrad, sifrad, sifnak and amount fields. The insert joins the
   	  // transaction opened by the OK handler, which commits it after ins_data returns.
   	  try {
  	       	 	String sql_n =
 			 	         "select *"
 			 	         + " from  tnaknad_ug  "
 			 	         + " where       poduzece = ?"
			 			 + " and  sifnak   = ?"
 			 	         ;
  
   	  	   		PreparedStatement  stmt_read = con.prepareStatement( sql_n );
   	  	   		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
   	  	   		stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
   	   	 		ResultSet rs = stmt_read.executeQuery();
   	  		if ( ! rs.next() )			
   	  		{
   	  	    poruka.setForeground(Color.red);
   	  	    poruka.setText(Fun.Convert("Vrsta sati ne postoji !! ")) ;
   	  	    w_sifvrsat.requestFocus();
   	  	    stmt_read.close();
   	  	    return false;
   		    }	    
  	  		   			    
   		    PreparedStatement stmt = con.prepareStatement
   		     (
   		      "insert into tobrnak_ug " +
   		      " ( poduzece , brobrad  , sifrad   , sifnak   , nakizn    ) " +
   		      " values (?,?,?,?,?)"
   		     );
   	
  	// pohranjivanje	        
   		    stmt.setInt(1,    Integer.parseInt(p_poduzece));
   		    stmt.setInt(2,    Integer.parseInt(w_brobrad.getText().trim()));
   		    stmt.setInt(3,    Integer.parseInt(w_sifrad.getText().trim()));
   		    stmt.setInt(4,    Integer.parseInt(w_sifvrsat.getText().trim()));
   		    stmt.setDouble(5, MyDouble.parseDouble(w_brsat.getText().trim()));
   		    stmt.executeUpdate(); 
   		    stmt.close();
   		    stmt_read.close();
   		    poruka.setForeground(Color.green.darker());
 		    poruka.setText("Podaci dodani")  ;
   		    return true;
   	        }                
  		    catch ( Exception sqle ) 
   	      {
   		    	sqle.printStackTrace();
   		    	System.out.println(sqle.getMessage());
   		    	return false;
   	      }
     } // ins_sat    
    
     
    // ---------------------------------------------------------------------------------
    
    private boolean upd_sat()
    {
        
    	// Confirms that the sifnak exists in tnaknad_ug, then overwrites the amount of the
    	// tobrnak_ug row matched by all four key columns; ins_data has already confirmed that this
    	// row exists. It runs inside the OK handler's transaction and returns false on any
    	// failure.
    	try {
 	       	String sql_s =
		 	         "select * "
		 	         + " from  tnaknad_ug  "
		 	         + " where       poduzece = ?"
		 			 + " and  sifnak   = ?"
		 
 	        ;
   	 
 	 	PreparedStatement  stmt_read = con.prepareStatement( sql_s );
 	 	stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
 	 	stmt_read.setInt(2, Integer.parseInt(w_sifvrsat.getText().trim()));
 	 	ResultSet rs = stmt_read.executeQuery();
   	 
   	 // ne postoji
 	 	if ( ! rs.next() )	
 		{
 	    	poruka.setForeground(Color.red);
 	        poruka.setText(Fun.Convert("Naknada ne postoji !! ")) ;
			w_sifvrsat.requestFocus();		        
			stmt_read.close();
 	        return false;
 		}        
      		// promjena iznosa naknade
    PreparedStatement stmt = con.prepareStatement
    	(	
    	 "update tobrnak_ug set  nakIZN   = ?   "
    	   + " where  "
		      + "         poduzece =  ?"
			  + "  AND   brobrad  =  ?"
			  + "  AND   sifrad   =  ?"
			  + "  AND   sifnak   =  ?"
    	  );         
    	stmt.setDouble(1, MyDouble.parseDouble(w_brsat.getText().trim()));
    	stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
    	stmt.setInt(3, Integer.parseInt(w_brobrad.getText().trim()));
    	stmt.setInt(4, Integer.parseInt(w_sifrad.getText().trim()));
    	stmt.setInt(5, Integer.parseInt(w_sifvrsat.getText().trim()));
    	stmt.executeUpdate(); 
    	stmt.close();
    	stmt_read.close();
    	poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promjenjeni")  ;
    	return true;
        }                
    catch ( Exception sqle ) 
   {
    	
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    	return false;
    }
} // upd_sat
    
     // ---------------------------------------------------------------------------------
     
     private boolean citaj_podatke()
     {
 		
		return true;
     } // citaj
    // ----------------------------------------------------------------------------

    private boolean citaj_stavku(int p_bst)
    {
    	      
    	// Parses the code and amount from the row's text, sets the two fields and turns on update
    	// mode. A row still holding getFileStats' empty code fails the parse, returns false and
    	// leaves w_ispravak unchanged. A row saved in this session holds a Double, so its text
    	// such as "150.0" parses as 150.0.
    	int i = 0;
    	double i1=0.;

 		try {
 			
 			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString()) ;
 			w_sifvrsat.setValue(new Integer(i)) ;
 			i1 = Double.parseDouble(jt.getValueAt(p_bst, 2).toString()) ;
 			w_brsat.setValue(new Double(i1)) ;
 			
 			w_ispravak = 1;
 			
 			return true ;
 	    }                  
 	    catch ( Exception sqle ) 
 	    {
 	    	sqle.printStackTrace();
 	    	System.out.println(sqle.getMessage());
 	    	return false;
 	    }

    } // citaj_stavku
    
    // ----------------------------------------------------------------------
    
    private Object[][] getFileStats()
    {
        // Starts every row with an empty code, an empty name and 0.0; citaj_broj_stavke treats the
        // unparsable empty code as a free row until ctrl_radnik or clear_table writes "0" there.
        Object[][] results = new Object[wbrojac][8];
        int i = 0;
        double a = 0.;

        for (i=0;i<wbrojac;i++)
        {
        	 results[i][0] = "";
	         results[i][1] = "";
	         results[i][2] = new Double(a);
	    }

         return results;     	
    } // getFileStats ()
    
    // ---------------------------------------------------------------------------------
    
    private String GetNazpod(String poduzece, String godina) throws BMException 
    {
        // Returns the trimmed tpoduzece name for the given poduzece and godina. A missing row
        // raises a BMException that the catch below catches and throws again with the same
        // message, so the caller sees one BMException for both a missing row and a query error.
        String naziv = "";
    	  PreparedStatement  stmt_read ;
          ResultSet rs         ;

    	  try {
			String sql =	"select naziv "
						  + " from tpoduzece "
						  + " where        poduzece = ?"
						  + "   and godina   = ?" ;
             
		    	stmt_read = con.prepareStatement( sql );
		    	stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
		    	stmt_read.setInt(2, Integer.parseInt(godina.trim()));
		        rs        = stmt_read.executeQuery();
			
		    if ( ! rs.next() )
			{
		    	naziv = "";
 				throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
			}
		    
		    naziv = Fun.myGetString(rs, "naziv").trim();
			
			rs.close();
			stmt_read.close();
			
			return naziv;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
    	    throw new BMException(sqle.getMessage());
		}

    } // GetNazpod
    
    // -------------------------------------------------------------------------------------------
    
    private boolean citaj_broj()  
    {
    	// Selects the tparmobr_ug row with the highest brobrad for p_poduzece. If there is none,
    	// the form is locked. If its statobr is 1, the number and name are shown but the form is
    	// locked. Otherwise the fields are filled and stay editable. For example, rows with
    	// brobrad 11 (statobr 1) and 12 (statobr 0) select 12, and entry stays open.
    	String p_nazobr ="";
		int status_brojobr = 0 ;
		
		try {

				String sql =	"select  brobrad,statobr,nazobr "
							  + "   from tparmobr_ug       "
							  + "   where poduzece  = ?"
							  + "   and   brobrad  =  (select max(brobrad) "
							  + " from tparmobr_ug "
							  + " where poduzece = ?"
							  + " )"
				               
				              ;
			PreparedStatement  stmt_read = con.prepareStatement( sql );
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			
			if ( ! rs.next() )
			{
				 
				poruka.setForeground(Color.red);
	 		    poruka.setText(Fun.Convert("Nisu uneseni parametri ibrade !!!)) "));
			    protect_data();
			
				rs.close();
				stmt_read.close();
  			    return false;
			
			}
			
			// brobrad is read as text and parsed, so a non-numeric value lands in the catch and
			// returns false.
			insert_brojobr = Integer.parseInt(rs.getString("brobrad"));
			p_nazobr = rs.getString("nazobr")             ;
			status_brojobr = rs.getInt("statobr") ;
			 
			
			if (status_brojobr == 1)
			{
				w_brobrad.setValue(new Integer(insert_brojobr));
				w_nazobr.setValue(new String(p_nazobr));
 				poruka.setForeground(Color.red);
	 		    poruka.setText(Fun.Convert("Obrada je zaključena - unesi parametre nove obrade!!!)) "));
			    protect_data();
			
				rs.close();
				stmt_read.close();
  			    return false;

				
			}
			
			
			w_brobrad.setValue(new Integer(insert_brojobr));
			w_nazobr.setValue(new String(p_nazobr));
			
			
           rs.close();
           stmt_read.close();
           return true;
    		       
	   }
	   catch (Exception sqle) 
		{
     	    sqle.printStackTrace();
      	    System.out.println(sqle.getMessage());
      	    return false;
		}

    } // citaj_broj
    
    // -------------------------------------------------------------------------------------------
    
    private boolean citaj_broj_stavke()
    {	  	
    	// Scans from the top and stops at the first free row (code 0 or unparsable). In update
    	// mode it also stops at the row whose code equals w_sifvrsat. With codes 5, 7, 0, an
    	// insert of code 9 goes to row 2 and an update of code 7 goes to row 1. If no row
    	// qualifies, w_broj_stavke stays 0.
    	int i = 0;
        int ipart = 0 ;
        
    	w_broj_stavke  = 0;
    	for (i=0; i<wbrojac; i++)
      	{
    		try {
      			ipart = Integer.parseInt(jt.getValueAt(i,0).toString());
      		}
      		catch (Exception sqle) {
      			ipart = 0;
      		}
      	
      		if (ipart == 0)
      		{
    			w_broj_stavke = i ;
    			break ;
      		}
      		else
      		if ((ipart == Integer.parseInt(w_sifvrsat.getText() )) && (w_ispravak == 1))  
      		{
       			w_broj_stavke = i ;
    			break ;
      	    }
      		
    	} // for
        poruka.setText(Fun.Convert(" "));
        return true;
    } // citaj_broj_stavke
    
    // --------------------------------------------------------------------------------------------
    
    private boolean clear_table()
    {
    	// Marks every row as free with the "0" code and puts the form back in insert mode; always
    	// returns true.
    	int i = 0;
    	w_broj_stavke = 0 ;
    	w_ispravak = 0 ;
    	
    	for (i=0; i<wbrojac; i++)
      	{
    		jt.setValueAt("0",i,0);
    		jt.setValueAt(" ",i,1);
    		jt.setValueAt(new Double(0.),i,2);
      	}
    	
    	return true;
    } // clear_table
    
    // ------------------------------------------------------------------------
    
    class DecimalRenderer extends DefaultTableCellRenderer 
    { DecimalFormat formatter;
      /**
       * Right-aligned cell renderer that formats a Double with the given DecimalFormat pattern,
       * for example "#,##0.00" turns 1234.5 into "1,234.50" under a locale with comma grouping; a
       * null value shows as empty text, and any value other than a Double throws
       * ClassCastException.
       */
      DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
      DecimalRenderer(DecimalFormat formatter) {
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public void setValue(Object value)
    {
        setText(value == null ? "" : formatter.format(((Double)value).doubleValue()));
    }
  } // DecimalRenderer
   
  /**
   * Builds a new frame from the same arguments and shows it. Closing its window calls
   * Ug10p05.pomrefresh and then closes con; close errors are only printed.
   */
  public void main_1(String[] args, Ug10p05 prnt) throws ParseException 
  {
    
	  frame = new Ug10p05_1( args,prnt);
      
      frame.addWindowListener(new WindowAdapter() 
      {
          public void windowClosing(WindowEvent e) 
          {
       	      // refresh screen
        	   Ug10p05.pomrefresh();
       	  	
              try 
              {
                  con.close();   
              }
            catch ( Exception sqle ) 
            {
   	         sqle.printStackTrace();
         	 System.out.println(sqle.getMessage());
            }
        }
      });
      
      frame.setVisible(true);
  } // main_1
  
  // ---------------------------------------------------------------------------------

  public static void main(String[] args, Ug10p05 prnt) throws ParseException 
  {
	  // Takes a second parameter, so the JVM cannot use it as a program entry point; it must be
	  // called from Ug10p05 code with the argument array and the parent.
	  Ug10p05_1 m = new Ug10p05_1( args, prnt);
      m.main_1(args,prnt);

  } // main

    

}  // Ug10p05_1
