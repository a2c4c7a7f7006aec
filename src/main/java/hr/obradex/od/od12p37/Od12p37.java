/*
 * Shows a company's JOPPD forms in a table and lets the user create, delete, print, export to XML
 * or copy them into a manual form. The constructor reads the work context from the command-line
 * arguments and the database settings from IniXml, then opens one JDBC connection that every
 * handler and helper method shares until the window closes. Rows come from getFileStats, and
 * pomrefresh reloads them after changes. Each button reads the selected row by fixed column
 * positions, so the row layout in getFileStats and those indices must stay in step. ObrisiJOPPD
 * and KopirajJOPPD each run their statements in one transaction and roll back on any error.
 */
package hr.obradex.od.od12p37;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Od12p37 extends MyJFrame {
	

    /**
     * Used in two ways: as the base name of the help PDF that the Pomoć button opens, and as the
     * program key passed to Fun.GetChk in KopirajJOPPD.
     */
    public String w_prghelp = "Od12p37";
	
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  
  public String dbDriver  = ""; 
  public String dbUrl     = ""; 
  public String dbUser    = ""; 
  public String dbPassword= ""; 
  /**
   * The single connection used by every query in this class. It is opened in the constructor and
   * closed by the window-closing listener.
   */
  public Connection con;
	public int    wbrojac = 0;
    protected	 JLabel			poruka;
	/**
	 * These context values are filled from args[0] to args[6] in the constructor and copied into
	 * the par arrays passed to the child screens. w_poduzece is parsed with toInt in every query,
	 * so it must hold a number.
	 */
	public	String w_poduzece = "0";
	public	String w_nivo     = "0";
	public	String w_skladiste= "0";
	public	String w_trgovina = "0";
	public	String w_godina   = "0";
	public	String w_status   = "0";
	public	String w_operater = "";
	/**
	 * Holds the company's OIB. getFileStats sets it from the first row it reads, and the XML
	 * export uses it to build the default file name.
	 */
	String poib="";
	Od12p37 f1;
	public JTable jt;
	/**
	 * This model is not the table's first model. pomrefresh installs it in place of the one the
	 * JTable created from the initial row vector.
	 */
	public DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Column headers. Their order must match the five values each row vector gets in getFileStats:
	 * number, processing number, date, label, kind.
	 */
	public Vector vnames; 
	/**
	 * Builds the whole window and loads the first rows. It expects at least seven arguments; fewer
	 * throw an index exception, which main catches.
	 */
	public Od12p37(String args[]){
		

        super.setTitle(Fun.Convert("JOPPD obrazac"));

        f1 = this;
		setSize(430 ,500);
		

		Fun.center(this);
		
	   // Fixed positions: company, level, warehouse, shop, year, status, operator.
	   w_poduzece = args[0];
	   w_nivo     = args[1];
	   w_skladiste= args[2];
	   w_trgovina = args[3];
	   w_godina   = args[4];
	   w_status   = args[5];
	   w_operater = args[6];
	   
	   // A failure here is only printed. The lookups below use "undef" for any missing option key.
	   try {
		     IniXml.IniXml();
       } catch(Exception ep){ep.printStackTrace(); };
        
	       
	   helpDirectory      = IniXml.opcije.get( "helpDirectory"     , "undef" );
       databaseDirectory  = IniXml.opcije.get( "databaseDirectory" , "undef" );
       pdfDirectory       = IniXml.opcije.get( "pdfDirectory"      , "undef" );
       acrobatpath        = IniXml.opcije.get( "acrobatpath"       , "undef" );
       dbDriver           = IniXml.opcije.get( "dbDriver"          , "undef" );
       dbUrl              = IniXml.opcije.get( "dbUrl"             , "undef" );
   	   dbUser             = IniXml.opcije.get( "dbUser"            , "undef" );
   	   dbPassword         = IniXml.opcije.get( "dbPassword"        , "undef" );
   	   
  	   	 // The driver class is loaded by name before DriverManager opens the connection. If this
  	   	 // fails, the error is printed and con stays null, and the later queries then fail inside
  	   	 // their own catch blocks.
  	   	 try {
  			 String databaseDriverName = dbDriver;
  			 Class.forName( databaseDriverName ).newInstance();
  			 con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );

  			    } catch( Exception sqle){sqle.printStackTrace();
  			                             System.out.println( sqle.getMessage());};
  	   
  	     
  	     
	       	// Closing the window closes the shared connection before the frame is disposed. The
	       	// Izlaz button goes through this same path by sending WINDOW_CLOSING.
	       	this               .addWindowListener(new WindowAdapter() {
		                       	public void windowClosing(WindowEvent e) {
                               	   try
             			           {
            			              con.close();
            			           } catch(Exception e1){}
                               	   dispose();
                               	}
                               	});     
	       
           // The first load uses the raw argument rather than w_poduzece; both hold args[0].
           Vector stats = getFileStats(args[0] );

           
    	    vnames = new Vector();
    	    vnames.add(Fun.Convert("R.B."));
    	    vnames.add(Fun.Convert("Broj obrade"));
    	    vnames.add(Fun.Convert("Datum JOPPD-a"));
    	    vnames.add(Fun.Convert("Broj JOPPD-a"));
    	    vnames.add(Fun.Convert("Vrsta"));
    	    
    	    // The table is built straight from the row vector. Until the first pomrefresh it uses
    	    // the model that JTable creates itself, not _model.
    	    jt =  new JTable(stats,vnames);
    	    // With auto-resize off, the preferred widths set below (60+100+120+120+60 = 460) are
    	    // kept, and the scroll pane scrolls sideways when it is narrower.
    	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    	    jt.setColumnSelectionAllowed(false);
    	    
    	    final JPanel textControlsPane = new JPanel();
    	    
            final JScrollPane jsp = new JScrollPane(jt);
    	    
            Font pomfont = new Font("Dialog", Font.BOLD, 15);
            jt.getTableHeader().setFont(pomfont);
            jt.getColumnModel().getColumn(0).setPreferredWidth(60);
            jt.getColumnModel().getColumn(1).setPreferredWidth(100);
            jt.getColumnModel().getColumn(2).setPreferredWidth(120);
            jt.getColumnModel().getColumn(3).setPreferredWidth(120);
            jt.getColumnModel().getColumn(4).setPreferredWidth(60);

              // One right-aligning renderer is shared by all five columns, including the date and
              // label columns, which hold strings.
              DefaultTableCellRenderer renderer =
                      new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(JLabel.RIGHT);

            TableColumn namecol0 = jt.getColumnModel().getColumn(0);
            namecol0.setCellRenderer(renderer);
            TableColumn namecol1 = jt.getColumnModel().getColumn(1);
            namecol1.setCellRenderer(renderer);
            TableColumn namecol2 = jt.getColumnModel().getColumn(2);
            namecol2.setCellRenderer(renderer);
            TableColumn namecol3 = jt.getColumnModel().getColumn(3);
            namecol3.setCellRenderer(renderer);
            TableColumn namecol4 = jt.getColumnModel().getColumn(4);
            namecol4.setCellRenderer(renderer);
            
           final JButton JB_kreiranje  = new JButton("Kreiranje"); JB_kreiranje.setMnemonic(KeyEvent.VK_K);  
           final JButton JB_ispravak = new JButton("Ispravak");  JB_ispravak.setMnemonic(KeyEvent.VK_I);  
           final JButton JB_brisi = new JButton("Brisanje");  JB_brisi.setMnemonic(KeyEvent.VK_B);
           final JButton JB_stampa = new JButton("Štampa");  JB_stampa.setMnemonic(KeyEvent.VK_P);
           final JButton JB_XML = new JButton("XML");  JB_XML.setMnemonic(KeyEvent.VK_X);
           final JButton JB_refres = new JButton("Osvježi");  JB_refres.setMnemonic(KeyEvent.VK_O);
           final JButton JB_help = new JButton("Pomoć");  JB_help.setMnemonic(KeyEvent.VK_H);
           final JButton JB_izlaz  = new JButton("Izlaz");  JB_izlaz.setMnemonic(KeyEvent.VK_Z); 
           final JButton JB_rucni  = new JButton("Ručni JOPPD");  JB_rucni.setMnemonic(KeyEvent.VK_R); 
          
           JB_kreiranje.setToolTipText("Kreiranje JOPPD obrasca");
           // Starts the creation screen with only the context and operator filled in; indices 7
           // and 8 stay empty because no row is involved. The frame itself is passed as the second
           // argument.
           JB_kreiranje.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {

           			   String[] par = {"","","","","","","","","","","",""};
            	       par[0] = w_poduzece;
            	       par[1] = w_nivo;
            	       par[2] = w_skladiste;
            	       par[3] = w_trgovina;
            	       par[4] = w_godina;
            	       par[5] = w_status;
            	       par[6] = "Od12p37_1";
          	           
                       try {
                       // This overwrites the program name set at index 6 above, so Od12p37_1
                       // receives the operator at that position.
                       par[6] = w_operater;
                       par[7] = "";
                       par[8] = "";
             
                       Od12p37_1.main(par,f1);
           			   poruka.setForeground(Color.red);
           			   poruka.setText(Fun.Convert(" "));

                       } catch(Exception ep){ep.printStackTrace(); };
               }
            }); 
           JB_ispravak.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {

            	   // getSelectedRow returns -1 when no row is selected, which is the case the else
            	   // branch reports.
            	   int yk = jt.getSelectedRow();

        			   String[] par = {"","","","","","","","","","","","","","","",""};
             	       par[0] = w_poduzece;
             	       par[1] = w_nivo;
             	       par[2] = w_skladiste;
             	       par[3] = w_trgovina;
             	       par[4] = w_godina;
             	       par[5] = w_status;
             	       par[6] = "Pd22p01_1";
           	           
                 try {
            	 if ( yk > -1 ) {
                         par[6] = w_operater;
                         par[7] = jt.getValueAt(yk, 0).toString();
                         par[8] = jt.getValueAt(yk, 1).toString();
                         par[9] = " ";
                         par[10] = " ";
                         par[11] = "0";//ispravak
            			 poruka.setForeground(Color.red);
            			 poruka.setText(Fun.Convert(" "));
            	 } else {
         			 poruka.setForeground(Color.red);
         			 poruka.setText(Fun.Convert("Selektiraj JOPPD za ispravak"));
 	            	 } 
                 
                } catch(Exception ep){ ep.printStackTrace(); };
               }
            });	
           // Deletion runs in this order: a status check, a confirmation dialog, ObrisiJOPPD, then
           // a table reload through JB_refres.
           JB_brisi.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {
                   int yk = jt.getSelectedRow();
                  try {
                	 if ( yk > -1 ) {
                         // Column 0 is the JOPPD number, 1 the processing number, 3 the formatted
                         // label and 4 the report kind, following the row layout in getFileStats.
                         String brjoppd = jt.getValueAt(yk, 0).toString();
                         String brobrad = jt.getValueAt(yk, 1).toString();
                         String oznakajoppd = jt.getValueAt(yk, 3).toString();
                         String vrizv = jt.getValueAt(yk, 4).toString();
 
                         // StatusObrade returns 1 for a closed processing and also when no
                         // tparmobr row exists, so both cases block the delete.
                         if (StatusObrade(brobrad)==1   )
                		 {
         			         poruka.setForeground(Color.red);
         			         poruka.setText("Obrada "+brobrad+" je zaključena, JOPPD se ne može brisati.");
                   	  	     return;
                		 }
                         
                         // For every kind except 4, the prompt names the other kinds of the same
                         // number that the grouping in ObrisiJOPPD deletes too.
                         int ivr = Fun.Str2Int(vrizv);
                         String ostale = "";
                         switch (ivr)
                         {
                         // Example: kind 5 gives ostale "6 i 7", kind 6 gives "7", and kind 7
                         // gives "6". Kind 4 and any other value leave it empty, so no warning
                         // line is added to the prompt.
                         case 1 : case 5: case 8: ostale = (ivr+1)+" i "+(ivr+2);break;
                         case 2 : case 6: case 9: ostale = ""+(ivr+1);break;
                         case 3 : case 7: case 10: ostale = ""+(ivr-1);break;
                         }
                         if ( Fun.DaNeDialog(f1, "Jeste li sigurni da želite obrisati JOPPD "+oznakajoppd+"/"+vrizv+"?\n"+
                        		 ( ostale.compareTo("")!=0?"(!! VAŽNO !! Brišu se i JOPPD-i sa vrstom izvješća " + ostale + " za zadani broj JOPPD-a)":"")  )  )
                         {
                        	   // Only a yes answer deletes. The status message and the reload
                        	   // below run in both cases.
                        	   ObrisiJOPPD( brobrad, brjoppd,vrizv );
                         }
                       	   poruka.setForeground(Color.green.darker());
                       	   poruka.setText("JOPPD uspješno obrisan.");

                        	  // Clicking the refresh button reloads the rows through pomrefresh,
                        	  // so the deleted rows disappear from the table.
                        	  JB_refres.doClick();
                	 } else {
            			 poruka.setForeground(Color.red);
            			 poruka.setText(Fun.Convert("Selektiraj JOPPD za brisanje"));
    	            	 }   
                   } catch(Exception ep){ep.printStackTrace();
                   					     // A failure from StatusObrade or a BMException from
                   					     // ObrisiJOPPD is shown to the user in an error dialog.
                   					     Fun.ErrDialog(f1, ep.getMessage()); };
               }
            });	
           // Passes the selected row's JOPPD number, processing number, label and kind to the
           // print screen at indices 7 to 10, after the operator at index 6.
           JB_stampa.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {
            	   int yk = jt.getSelectedRow();
        			   String[] par = {"","","","","","","","","","","","","","","",""};
             	       par[0] = w_poduzece;
             	       par[1] = w_nivo;
             	       par[2] = w_skladiste;
             	       par[3] = w_trgovina;
             	       par[4] = w_godina;
             	       par[5] = w_status;
             	       par[6] = "Od12p37";
           	           
                 try {
            	 if ( yk > -1 ) {
                         par[6] = w_operater;
                         par[7] = jt.getValueAt(yk, 0).toString();//brjod
                         par[8] = jt.getValueAt(yk, 1).toString();//brobrad 
                         par[9] = jt.getValueAt(yk, 3).toString();//oznaka joppda
                         par[10] = jt.getValueAt(yk, 4).toString();//vrizv
                         Od12p37_3.main(par);
            			  poruka.setForeground(Color.red);
            			  poruka.setText(Fun.Convert(" "));
            	 } else {
         			      poruka.setForeground(Color.red);
         			      poruka.setText(Fun.Convert("Selektiraj JOPPD za štampu"));
 	            	 }  
                 
                } catch(Exception ep){ ep.printStackTrace(); };
               }
            });	
           // Exports the selected JOPPD to an XML file that the user picks. Leaving the file
           // dialog without choosing a file ends the handler with no export and no message.
           JB_XML.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {
            	   int yk = jt.getSelectedRow();
                   try { 
            	 if ( yk > -1 ) {
                         String brjoppd = jt.getValueAt(yk, 0).toString();
                         String brobrad = jt.getValueAt(yk, 1).toString();
                         String oznakajoppd = jt.getValueAt(yk, 3).toString();
                         String vrizv = jt.getValueAt(yk, 4).toString();

             			 String outFile="";
                         // Example: poib "12345678901", label "00123" and kind 1 give
                         // J_12345678901_00123_1.xml as the suggested name.
                         String outtmpl = "J_"+poib+"_"+oznakajoppd+"_"+vrizv+".xml";
                         
	             		     // FileDialog needs a Frame as its owner, so the code walks up from
	             		     // the scroll pane to the first enclosing Frame, which is this window.
	             		     Component fr = jsp;
	             		     while ( fr != null && !(fr instanceof Frame)) fr = fr.getParent();

	             		     FileDialog saveFile = null;

	             		     saveFile =new FileDialog( (Frame) fr,"Export JOPPD-a u XML datoteku",FileDialog.SAVE );
	             		     // The start folder comes from the operator's saved "savedir" property
	             		     // under the Od12p37_1 key. A blank value falls back to the root
	             		     // folder.
	             		     String defdir = Fun.getUserProp( con,w_operater,"Od12p37_1","savedir" ).trim() ;
	             		     if ( defdir.compareTo("" )==0 ) defdir = "/";
	
	             		     saveFile.setDirectory(defdir);
	             		     saveFile.setFile(     outtmpl);
	             		     // A SAVE FileDialog is modal, so setVisible(true) blocks until the
	             		     // user closes it. The following setVisible(false) runs only after
	             		     // that.
	             		     saveFile.setVisible( true );saveFile.setVisible( false );
	             		   // getFile is null when the user cancels.
	             		   if (saveFile.getFile() == null) return;
	             		   outFile =   saveFile.getDirectory()+saveFile.getFile();
	             		     
                         // The export receives the internal JOPPD number and the processing
                         // number, not the displayed label, together with the kind that selects
                         // the rows.
                         Od12p37_2.JOPPD2File( con, w_poduzece, brobrad, brjoppd, outFile,vrizv );
                         
                      	 poruka.setForeground(Color.green.darker());
                      	 poruka.setText("JOPPD uspješno snimljen.");
        			 	
            	 } else {
         			      poruka.setForeground(Color.red);
         			      poruka.setText(Fun.Convert("Selektiraj JOPPD za export"));
 	            	 }  
                 
                } catch(Exception ep){ ep.printStackTrace(); };
               }
            });	
           JB_refres.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {
            	   pomrefresh();
               }
            });	
           // Opens the PDF named after w_prghelp in the configured help folder through Fun.run. A
           // failure is only printed.
           JB_help.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {
            	       String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}  ;
       
            	try {
	   	                Fun.run(ppp);
                    }
                catch (Exception e) { e.printStackTrace();};
               }
            });
           // Hides the frame on the event thread, then sends WINDOW_CLOSING so the listener added
           // in the constructor closes the connection and disposes the frame.
           JB_izlaz.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                           f1.setVisible(false);
                           f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
                       }
                   });
               }
           });
           // The manual JOPPD button needs authorization for this program. If a row is selected,
           // that JOPPD is first copied into the manual tables; the manual screen then opens
           // whether or not a copy was made, and the table is refreshed when the call returns.
           JB_rucni.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {
                   int yk = jt.getSelectedRow();

      			   String[] par = {"","","","","","","","","","","","","","","",""};
       	       par[0] = w_poduzece;
       	       par[1] = w_nivo;
       	       par[2] = w_skladiste;
       	       par[3] = w_trgovina;
       	       par[4] = w_godina;
       	       par[5] = w_status;
       	       par[6] = "Od12p37";
 	           // The check runs with the program name at index 6. Only after it passes is that
 	           // slot replaced by the operator for the call below.
 	           if (Autorizacija.Autorizacija(par))
 	           {
                  try {
         	         par[6] = w_operater;
        	       
            	 	 if ( yk > -1 ) {
            	 		 
                         String brjoppd = jt.getValueAt(yk, 0).toString();
                         String brobrad = jt.getValueAt(yk, 1).toString();
                         String vrizv   = jt.getValueAt(yk, 4).toString();
                         
                         // If the copy throws, the catch below skips both Od12p37_10.main and the
                         // refresh.
                         KopirajJOPPD(brobrad, brjoppd,vrizv);  
                          
            	  
                       	   poruka.setForeground(Color.green);
                       	   poruka.setText(" ");
            	           
        	        }    
          
            	 	   Od12p37_10.main(par);
            	 	   pomrefresh();
       	        }catch(Exception ep){ ep.printStackTrace(); };

 	           } else {
	        	Fun.ErrDialog( null, "Niste autorizirani!" );
	            }
              }
           });
           
            // The status label that every handler writes to. Red is used for prompts, green for
            // success, and a single space clears it.
            JPanel por = new JPanel();
            poruka     = new JLabel( " "); 
            por.setLayout(new GridLayout());
            poruka.setHorizontalAlignment( SwingConstants.CENTER );
            por.add(poruka);
            por.setPreferredSize(new Dimension( 440, 20 ));
 
            		 	
    		 // Constraint layout: the table fills from a quarter of the form width to the right
    		 // edge, above the status strip. The buttons stack 2 pixels apart in the left column,
    		 // which ends 2 pixels before the table.
    		 String[] constraints = {
    				 "jsp.top=form.top+2",
    				 "jsp.left=form.right/4",
    				 "jsp.right=form.right-2",
    				 "jsp.bottom=por.top-4",
    				 "por.bottom=form.bottom-2",
    				 "por.left=form.left+2",
    				 "por.right=form.right-2",
    				 "JB_kreiranje.top=jsp.top",
    				 "JB_kreiranje.left=form.left+2",
    				 "JB_kreiranje.right=jsp.left-2",
    				 
    				 "JB_brisi.top=JB_kreiranje.bottom+2",
    				 "JB_brisi.left=JB_kreiranje.left",
    				 "JB_brisi.right=JB_kreiranje.right",
    				 
    				 "JB_stampa.top=JB_brisi.bottom+2",
    				 "JB_stampa.left=JB_brisi.left",
    				 "JB_stampa.right=JB_brisi.right",
    				 
    				 "JB_XML.top=JB_stampa.bottom+2",
    				 "JB_XML.left=JB_stampa.left",
    				 "JB_XML.right=JB_stampa.right",
    				 
    				 "JB_refres.top=JB_XML.bottom+2",
    				 "JB_refres.left=JB_XML.left",
    				 "JB_refres.right=JB_XML.right",
    				 
    				 "JB_help.top=JB_refres.bottom+2",
    				 "JB_help.left=JB_refres.left",
    				 "JB_help.right=JB_refres.right",

           				 "JB_izlaz.top=JB_help.bottom+2",
           				 "JB_izlaz.left=JB_help.left",
           				 "JB_izlaz.right=JB_help.right",
           				 
           				 "JB_rucni.top=JB_izlaz.bottom+2",
           				 "JB_rucni.left=JB_izlaz.left",
           				 "JB_rucni.right=JB_izlaz.right"

                             
    		 };
    		 final XmFormLayout mfm = new XmFormLayout(constraints);
    		 // Use the form manager as the layout manager for this container.
    		 mfm.setDebug(false);
    		 textControlsPane.setLayout(mfm);
            

             textControlsPane.setPreferredSize(new Dimension(440, 340));

            // Each component is added under the name its constraints use. A name missing here, or
            // spelled differently, leaves that constraint with no component to place.
            textControlsPane.add("JB_kreiranje"  ,    JB_kreiranje);
            textControlsPane.add("JB_brisi"      ,    JB_brisi);
            textControlsPane.add("JB_stampa"     ,    JB_stampa);
            textControlsPane.add("JB_XML"        ,    JB_XML);
            textControlsPane.add("JB_refres"     ,    JB_refres);
            textControlsPane.add("JB_help"       ,    JB_help);
            textControlsPane.add("JB_izlaz"      ,    JB_izlaz);
            textControlsPane.add("JB_rucni"      ,    JB_rucni);
            textControlsPane.add("por",               por);
            textControlsPane.add("jsp",               jsp);

              
            setContentPane(textControlsPane);
            // This size replaces the 430x500 set at the start, and the window is centered again
            // for the new size.
            setSize(new Dimension(650,480));
            Fun.center(this);
		
	}
	/**
	 * Returns the statobr value of the given processing for the current company.
	 */
	private int StatusObrade(String brobrad) throws Exception
	{
		// Starts at 1 so that a processing with no tparmobr row is treated as closed.
		int statobr=1;
		String sql =
			     "select statobr "+
			     "  from tparmobr "+
			     " where poduzece  = ?"+
			     "   and brobrad   = ?";
		PreparedStatement  stmt_read = con.prepareStatement( sql );
		stmt_read.setInt(1, toInt(w_poduzece));
		stmt_read.setInt(2, toInt(brobrad));
     	ResultSet  rs = stmt_read.executeQuery();
        if ( rs.next() ) 
        {
        	statobr = Fun.myGetInt(rs, "statobr");
        }
        rs.close();
        stmt_read.close();	
	return statobr;	
	}
	/**
	 * Trims before parsing, so " 12 " gives 12. An empty or non-numeric string throws
	 * NumberFormatException.
	 */
	private static int toInt(String s)
	{
		return Integer.parseInt(s.trim());
	}
	
	/**
	 * Deletes one JOPPD number's rows for the given kind and its paired kinds from the detail
	 * table, then from the header table, in one transaction.
	 */
	private void ObrisiJOPPD( String brobrad, String brjoppd , String vrizvn ) throws Exception 
	{
		try {
			 // Auto-commit is turned off so that both deletes commit together or roll back
			 // together.
			 con.setAutoCommit(false);
		     int ivr = Fun.Str2Int(vrizvn);
		     String vin = "";
	     	 // Example: kind 1 gives "(1,2,3)", kind 6 gives "(6,7)", kind 10 gives "(9,10)" and
	     	 // kind 4 gives "(4)". This is the same grouping the confirmation prompt lists.
	     	 switch (ivr)
	     	 {
	     	 case 1 : case 5: case 8: vin = "("+ivr+","+(ivr+1)+","+(ivr+2)+")";break;
	     	 case 2 : case 6: case 9: vin = "("+ivr+","+(ivr+1)+")";break;
	     	 case 3 : case 7: case 10: vin = "("+(ivr-1)+","+ivr+")";break;
	     	 case 4 :         vin = "("+ivr+")";break;
	     	 default: break;
	     	 }
	     			 
			 PreparedStatement stmtu;
			 // Detail rows are removed before the header rows of the same key.
			 stmtu = con.prepareStatement( "delete from tjoppd_sta "+
                                           "  where          poduzece= ?"+
                                           "   and brobrad = ?"+
                                           "   and brojoppd= ?"+
                                           "   and vrizvn in "    +vin
                                         );
             stmtu.setInt(1, toInt(w_poduzece));
             stmtu.setInt(2, toInt(brobrad));
             stmtu.setInt(3, toInt(brjoppd));
             stmtu.executeUpdate();
             stmtu.close();   
 
			 stmtu = con.prepareStatement( "delete from tjoppd_gla "+
                     "  where          poduzece= ?"+
                     "   and brobrad = ?"+
                     "   and brojoppd= ?"+
                     "   and vrizvn in "    +vin
                   );
			 stmtu.setInt(1, toInt(w_poduzece));
			 stmtu.setInt(2, toInt(brobrad));
			 stmtu.setInt(3, toInt(brjoppd));
			 stmtu.executeUpdate();
			 stmtu.close();   
			 // Auto-commit is turned back on after the commit, so later single statements on the
			 // shared connection commit immediately again.
			 con.commit();
			 con.setAutoCommit(true );
		}
		catch (Exception sqle)
		{
			 // The rollback and the auto-commit reset each have their own try, so a failure in one
			 // still lets the other run and the original error be rethrown.
			 try{ con.rollback();} catch(Exception e){}
		     
			 try{ con.setAutoCommit(true );} catch(Exception e){}
		     try { System.out.println("rollback delete JOPPD");
		    	 sqle.printStackTrace();
	             System.out.println( sqle.getMessage());
		         } catch(Exception e) {};
		    // The error is rethrown as a BMException carrying only the message. The delete handler
		    // shows that message in a dialog.
		    throw new BMException(sqle.getMessage()); 
		}
	}
    /**
     * Copies one JOPPD kind from tjoppd_sta/tjoppd_gla into the manual tables
     * tjoppdru_sta/tjoppdru_gla under a new sequence number. Some amounts are recomputed in SQL
     * while copying, and a per-line pass then zeroes or recomputes fields depending on the line
     * codes. Everything runs in one transaction.
     */
    private void KopirajJOPPD( String brobrad, String brjoppd , String vrizvn ) throws Exception 
	{
	       int w_mozeminus = 0;
	       int redbr = 0;
	       int rbstavke = 0;
	       int j_6_1=0;
	       int j_6_2=0;
	       int j_9 = 0;
	       double j_11 = 0;
	       double j_12 = 0;
	       double j_12_1 = 0;
	       double j_12_2 = 0;
	       double j_12_3  = 0;
	       double j_12_4= 0;
	       double j_12_5  = 0;
	       double j_12_6 =0;
	       double j_12_7 = 0;
	       double j_12_8 = 0;
	       double j_12_9 = 0;
	       double j_13_1 = 0;
	       double j_13_2 = 0;
	       double j_13_3 = 0;
	       double j_13_4 = 0;
	       double j_13_5 = 0;
	       double j_14_1 = 0;
	       double j_14_2 = 0;
	       int    j_15_1 = 0;
	       double j_15_2 = 0;
	       int j_16_1 = 0;
	       double j_16_2 = 0;
	       double j_17 = 0;
	       int opcinar=0;
	       int i_sifpodizv = 0;
			try {
				w_mozeminus = Fun.GetChk(con, w_poduzece, w_prghelp, 1, 0);

				 // Auto-commit is off from here until the commit or rollback, so the row lock
				 // taken below is held until then.
				 con.setAutoCommit(false);

				// Reads the highest existing sequence number for the company. FOR UPDATE locks
				// that row so that the new number is taken while the lock is held.
				String sql = "select redbr "+
						     "  from tjoppdru_gla "+
						     " where poduzece  = ?" +
					 	     " order by redbr desc limit 1 for update";
				PreparedStatement  stmt_read = con.prepareStatement( sql );
				stmt_read.setInt(1, toInt(w_poduzece));
		     	ResultSet  rs = stmt_read.executeQuery();
		        if ( rs.next() ) {
		           redbr = Fun.myGetInt(rs, "redbr");
		         }
		        rs.close();
		        stmt_read.close();
		        // Example: a highest redbr of 17 gives 18. With no rows redbr stays 0 and becomes
		        // 1.
		        redbr++;
		        PreparedStatement stmtu;
		        
		     // Most columns are copied as they are, but four are derived from the source row:
		     // j_13_2 = j_12_1 + j_12_2, j_13_3 = j_11 - j_12_1 - j_12_2 - j_13_1, j_13_5 =
		     // j_13_3's expression minus j_13_4, and j_16_2 = j_11 - j_12_1 - j_12_2 - j_13_1 -
		     // j_14_1 - j_14_2 + j_15_2. Example: j_11 1000, j_12_1 150, j_12_2 50, j_13_1 0,
		     // j_13_4 160, j_14_1 160, j_14_2 16, j_15_2 0 give 200, 800, 640 and 624.
		     stmtu = con.prepareStatement
			           (  "insert into tjoppdru_sta ( "+
			        		   "    poduzece "+
			        		   ",   redbr    "+
			        		   ",   rbstavke "+
			        		   ",   sifrad   "+
			        		   ",   j_6_1    "+
			        		   ",   j_6_2    "+
			        		   ",   j_2      "+
			        		   ",   j_7_1    "+
			        		   ",   j_7_2    "+
			        		   ",   j_8      "+
			        		   ",   j_9      "+
			        		   ",   j_10     "+
			        		   ",   j_10_0   "+
			        		   ",   j_10_1   "+
			        		   ",   j_10_2   "+
			        		   ",   j_11     "+
			        		   ",   j_12     "+
			        		   ",   j_12_1   "+
			        		   ",   j_12_2   "+
			        		   ",   j_12_3   "+
			        		   ",   j_12_4   "+
			        		   ",   j_12_5   "+
			        		   ",   j_12_6   "+
			        		   ",   j_12_7   "+
			        		   ",   j_12_8   "+
			        		   ",   j_12_9   "+
			        		   ",   j_13_1   "+
			        		   ",   j_13_2   "+
			        		   ",   j_13_3   "+
			        		   ",   j_13_4   "+
			        		   ",   j_13_5   "+
			        		   ",   j_14_1   "+
			        		   ",   j_14_2   "+
			        		   ",   j_15_1   "+
			        		   ",   j_15_2   "+
			        		   ",   j_16_1   "+
			        		   ",   j_16_2   "+
			        		   ",   j_17     "+
			        		   ",   opcinas  "+
			        		   ",   opcinar  "+
			        		   ",   vrizvn "+
			        		   ") "+
			        		   " select "+
			        		   "   poduzece , "+
				redbr + "," +
				"   rbstavke ," +
				"   sifrad   ," +
				"   j_6_1    ," +
				"   j_6_2    ," +
				"   j_2      ," +
				"   j_7_1    ," +
				"   j_7_2    ," +
				"   j_8      ," +
				"   j_9      ," +
				"   j_10     ," +
				"   j_10_0   ," +
				"   j_10_1   ," +
				"   j_10_2   ," +
				"   j_11     ," +
				"   j_12     ," +
				"   j_12_1   ," +
				"   j_12_2   ," +
				"   j_12_3   ," +
				"   j_12_4   ," +
				"   j_12_5   ," +
				"   j_12_6   ," +
				"   j_12_7   ," +
				"   j_12_8   ," +
				"   j_12_9   ," +
				"   j_13_1   ," +
				"   j_12_1 + j_12_2 ," +
				"   j_11 - j_12_1 - j_12_2 - j_13_1 ," +
				"   j_13_4   ," +
				"   j_11 - j_12_1 - j_12_2 - j_13_1 - j_13_4 ," +
				"   j_14_1   ," +
				"   j_14_2   ," +
				"   j_15_1   ," +
				"   j_15_2   ," +
				"   j_16_1   ," +
				"   j_11 - j_12_1 - j_12_2 - j_13_1 - j_14_1 - j_14_2 + j_15_2 ," +
				"   j_17     ," +
				"   opcinas  ," +
				"   opcinar  ," +
				"   vrizvn    " +
				" from tjoppd_sta "+
				" where "+
				"       poduzece= ?"+
				"   and brobrad = ?"+
				"   and brojoppd= ?"+
				"   and vrizvn  = ?"
				);
		   // All four keys select exactly one kind. Unlike the delete, the copy takes no paired
		   // kinds.
		   stmtu.setInt(1, toInt(w_poduzece));
		   stmtu.setInt(2, toInt(brobrad));
		   stmtu.setInt(3, toInt(brjoppd));
		   stmtu.setInt(4, toInt(vrizvn));
		   stmtu.executeUpdate();
           stmtu.close();   
		     	 
           // The header is copied under the same new redbr. Its opis column records the source
           // processing number, for example brobrad 12 as the text "iz obrade br." followed by the
           // number formatted with the '999999' pattern.
           stmtu = con.prepareStatement(
        		   "insert into tjoppdru_gla ( "+
					    "    poduzece   "+   
					    ",   redbr      "+   
		        		",   datumjoppd "+   
		        		",   oznakajoppd"+   
		        		",   vrizvn     "+   
		        		",   sifpodizv  "+   
		        		",   sifpartp   "+   
		        		",   nazivp     "+   
		        		",   mjestop    "+   
		        		",   ulicap     "+   
		        		",   kbrp       "+   
		        		",   emailp     "+   
		        		",   sifparto   "+   
		        		",   nazivo     "+   
		        		",   mjestoo    "+   
		        		",   ulicao     "+   
		        		",   kbro       "+   
		        		",   emailo     "+   
		        		",   sasime     "+  
		        		",   sasprezime "+  
		        		",   a_9        "+  
		        		",   a_10_1     "+  
		        		",   a_10_2     "+  
		        		",   opis      "+ 
		        		") "+
		        		" select "+ 
		        		"   poduzece   , "+   
					     redbr+","+
					    "   datumjoppd ,"+   
		        		"   oznakajoppd,"+   
		        		"   vrizvn     ,"+   
		        		"   sifpodizv  ,"+   
		        		"   sifpartp   ,"+   
		        		"   nazivp     ,"+   
		        		"   mjestop    ,"+   
		        		"   ulicap     ,"+   
		        		"   kbrp       ,"+   
		        		"   emailp     ,"+   
		        		"   sifparto   ,"+   
		        		"   nazivo     ,"+   
		        		"   mjestoo    ,"+   
		        		"   ulicao     ,"+   
		        		"   kbro       ,"+   
		        		"   emailo     ,"+   
		        		"   sasime     ,"+  
		        		"   sasprezime ,"+  
		        		"   a_9        ,"+  
		        		"   a_10_1     ,"+  
		        		"   a_10_2     ,"+  
		        		"   'iz obrade br. ' || to_char(brobrad, '999999') " +
		        		" from tjoppd_gla "+
		        		"  where "+
						"       poduzece= ?"+
						"   and brobrad = ?"+
						"   and brojoppd= ?"+
						"   and vrizvn  = ?"
        	 );    
		   stmtu.setInt(1, toInt(w_poduzece));
		   stmtu.setInt(2, toInt(brobrad));
		   stmtu.setInt(3, toInt(brjoppd));
		   stmtu.setInt(4, toInt(vrizvn));
		   stmtu.executeUpdate();
         stmtu.close();
	        		
		        // Reads sifpodizv back from the header just copied. Two of the line rules below
		        // depend on it.
		        sql = "select sifpodizv "+
	            	     "  from tjoppdru_gla "+
	            	     " where poduzece  = ?" +
	            	     "   and redbr     = "+redbr;
		        
		        stmt_read = con.prepareStatement( sql );
		        stmt_read.setInt(1, toInt(w_poduzece));
	     	    rs = stmt_read.executeQuery();
	           if ( rs.next() ) {
	              i_sifpodizv = Fun.myGetInt(rs, "sifpodizv");

	            }
	           rs.close();
	           stmt_read.close();
			
		        // Re-reads the copied lines in rbstavke order so the adjustment pass can rewrite
		        // each one by its line number.
		        sql = "select   rbstavke "+
		             ", j_6_1 "+
		             ", j_6_2 "+
		             ", j_9   "+
		             ", j_11  "+
		             ", j_12  "+
		             ", j_12_1"+
		             ", j_12_2"+
		             ", j_12_3"+
		             ", j_12_4"+
		             ", j_12_5"+
		             ", j_12_6"+
		             ", j_12_7"+
		             ", j_12_8"+
		             ", j_12_9"+
		             ", j_13_1"+
		             ", j_13_2"+
		             ", j_13_3"+
		             ", j_13_4"+
		             ", j_13_5"+
		             ", j_14_1"+
		             ", j_14_2"+
		             ", j_15_1"+
		             ", j_15_2"+
		             ", j_16_1"+
		             ", j_16_2"+
		             ", j_17  "+
		             ", opcinar  "+
		             " from tjoppdru_sta "+
		             " where poduzece  = ?" +
		             "   and redbr     = "+redbr+ 
		             " order by rbstavke";
		    stmt_read = con.prepareStatement( sql );
		    stmt_read.setInt(1, toInt(w_poduzece));
		     rs = stmt_read.executeQuery();

		    // One statement is prepared once and reused for every line. Only the amounts and
		    // opcinar are written back, while the j_6_1 and j_6_2 codes that drive the rules are
		    // left as they are.
		    stmtu = con.prepareStatement("update tjoppdru_sta set "+
		    		       
		    		       " j_9    = ? "+
		        		   ",  j_11   = ? "+
		        		   ",  j_12   = ? "+
		        		   ",  j_12_1 = ? "+
		        		   ",  j_12_2 = ? "+
		        		   ",  j_12_3 = ? "+
		        		   ",  j_12_4 = ? "+
		        		   ",  j_12_5 = ? "+
		        		   ",  j_12_6 = ? "+
		        		   ",  j_12_7 = ? "+
		        		   ",  j_12_8 = ? "+
		        		   ",  j_12_9 = ? "+
		        		   ",  j_13_1 = ? "+
		        		   ",  j_13_2 = ? "+
		        		   ",  j_13_3 = ? "+
		        		   ",  j_13_4 = ? "+
		        		   ",  j_13_5 = ? "+
		        		   ",  j_14_1 = ? "+
		        		   ",  j_14_2 = ? "+
		        		   ",  j_15_1 = ? "+
		        		   ",  j_15_2 = ? "+
		        		   ",  j_16_1 = ? "+
		        		   ",  j_16_2 = ? "+
		        		   ",  j_17   = ? "+
		        		   ",  opcinar= ? "+
		        		   " where "+
						   "        poduzece= ?"+
						   "   and redbr   = "   +redbr+
						   "   and rbstavke= ?");				   

		    // The rules below run in sequence on the same variables, so a later matching rule
		    // overrides an earlier one. For example, j_6_1 1 with j_6_2 45 first has j_13_2 zeroed
		    // by the 45 rule and then many more fields zeroed by the combined rule.
		    while ( rs.next() ) 
		     {
		    	rbstavke = Fun.myGetInt(rs, "rbstavke");
		    	j_6_1    = Fun.myGetInt(rs, "j_6_1");
		    	j_6_2    = Fun.myGetInt(rs, "j_6_2");
		    	j_9   = Fun.myGetInt(rs, "j_9");
		        j_11  = Fun.myGetDouble(rs, "j_11");
		        j_12  = Fun.myGetDouble(rs, "j_12");
		        j_12_1= Fun.myGetDouble(rs, "j_12_1");
		        j_12_2= Fun.myGetDouble(rs, "j_12_2");
		        j_12_3= Fun.myGetDouble(rs, "j_12_3");
		        j_12_4= Fun.myGetDouble(rs, "j_12_4");
		        j_12_5= Fun.myGetDouble(rs, "j_12_5");
		        j_12_6= Fun.myGetDouble(rs, "j_12_6");
		        j_12_7= Fun.myGetDouble(rs, "j_12_7");
		        j_12_8= Fun.myGetDouble(rs, "j_12_8");
		        j_12_9= Fun.myGetDouble(rs, "j_12_9");
		        j_13_1= Fun.myGetDouble(rs, "j_13_1");
		        j_13_2= Fun.myGetDouble(rs, "j_13_2");
		        j_13_3= Fun.myGetDouble(rs, "j_13_3");
		        j_13_4= Fun.myGetDouble(rs, "j_13_4");
		        j_13_5= Fun.myGetDouble(rs, "j_13_5");
		        j_14_1= Fun.myGetDouble(rs, "j_14_1");
		        j_14_2= Fun.myGetDouble(rs, "j_14_2");
		        j_15_1= Fun.myGetInt(   rs, "j_15_1");
		        j_15_2= Fun.myGetDouble(rs, "j_15_2");
		        j_16_1= Fun.myGetInt(   rs, "j_16_1");
		        j_16_2= Fun.myGetDouble(rs, "j_16_2");
		        j_17  = Fun.myGetDouble(rs, "j_17");
		        opcinar = Fun.myGetInt(   rs, "opcinar");

		        // adjust the copied amounts depending on the recipient and payment codes
		        if (i_sifpodizv==2 && j_6_2 == 103 && 
		            (j_6_1 == 31 || j_6_1 == 32 || j_6_1 == 33) )
		        {
		           j_13_2 = 0;
                   j_13_3 = 0;
		        } 
		        // With j_6_2 equal to 41, only j_13_2 is cleared.
		        if(j_6_2 == 41  )
		           j_13_2 = 0;
		        
		        // The range test is inclusive and checks either code, so j_6_1 5702 with any j_6_2
		        // matches.
		        if ((j_6_1 >= 5701 && j_6_1 <= 5703) || (j_6_2 >= 5701 && j_6_2 <= 5703))
		           j_13_2 = 0;
		        
		        // j_9 is cleared only when j_6_2 is exactly 0.
		        if (j_6_1 == 5201 && j_6_2 == 0  )
		        {
		         	j_9  = 0;
		        }
		        if(j_6_2 == 51)
		        {
		           // j_13_2 takes j_12_1 + j_12_2 before those two are zeroed. Moving the zeroing
		           // above this line would leave j_13_2 at 0.
		           j_13_2 = j_12_1 + j_12_2;
                   j_12_9 = 0;
		           j_12_8 = 0;
                   j_12_7 = 0;
		           j_12_6 = 0;
		           j_12_5 = 0;
		           j_12_4 = 0;
		           j_12_3 = 0;
		           j_12_2 = 0;
		           j_12_1 = 0;
		           j_12   = 0;
		          j_17     = 0;
		        }
		       if (j_6_2 == 406 )
		        {
		          // Recomputes j_16_2 from the j_13_3 held at this point, replacing the SQL value.
		          // Example: j_13_3 800, j_14_1 160, j_14_2 16, j_15_2 0 give 624.
		          j_16_2 = j_13_3 - j_14_1 - j_14_2 + j_15_2;
		        } 
		       // With j_6_2 5002, both opcinar and j_9 are set to 0.
		       if (j_6_2 == 5002 )
		       {
		          opcinar=0;
		          j_9=0;
		       }
		       if (j_6_2 == 45 )
		          j_13_2=0;
		       
		       // Only these three exact code pairs match. Unlike the j_6_2 51 rule, j_12, j_12_1
		       // to j_12_4 and j_13_2's source amounts keep their values here apart from the
		       // fields listed.
		       if ( (j_6_1 == 5701 && j_6_2 == 5701) ||
		    		(j_6_1 == 5702 && j_6_2 == 5703) ||
		    		(j_6_1 == 5702 && j_6_2 == 5701) )
		       {
		    	   j_11 = 0;
		    	   j_12_9 = 0;
		           j_12_8 = 0;
                   j_12_7 = 0;
		           j_12_6 = 0;
		           j_12_5 = 0;
		           j_13_5   = 0;
		           j_13_4   = 0;
		           j_13_3   = 0;
		           j_13_2   = 0;
		           j_13_1   = 0;
		           j_14_2     = 0;
		           j_14_1     = 0;
		           j_15_1       = 0;
		           j_15_2     = 0;
		           j_16_1       = 0;
		           j_16_2     = 0;
		           j_17     = 0;
		        }
			       
			    // Applies only when the header's sifpodizv is 2, j_6_1 is in 41 to 46 and j_6_2 is
			    // in 5801 to 5807, all bounds inclusive.
			    if ( i_sifpodizv==2 && (j_6_1 >= 41 && j_6_1 <= 46) &&
		    	     (j_6_2 >= 5801 && j_6_2 <= 5807))
		        {
			       j_17     = 0;
			       j_16_2     = 0;
			       j_13_5   = 0;
			       j_13_3   = 0;
			       j_13_2   = 0;
			       j_11 = 0;
		        }   
					      
			    // An inclusive range of j_6_1 clears the municipality code regardless of j_6_2.
			    if (j_6_1 >= 5201 && j_6_1 <= 5213    )
			    {
			       opcinar = 0;
			    }
					       
                // With j_6_2 91, j_11, j_12, j_12_1 and j_12_2 keep their values and the listed
                // fields are cleared.
                if (j_6_2 == 91 )
	            {
	           	   j_12_9 = 0;
	               j_12_8 = 0;
                   j_12_7 = 0;
	               j_12_6 = 0;
	               j_12_5 = 0;
	               j_12_4 = 0;
	               j_12_3 = 0;
	               j_13_5   = 0;
	               j_13_4   = 0;
	               j_13_3   = 0;
	               j_13_2   = 0;
	               j_13_1  = 0;
	               j_14_2  = 0;
	               j_14_1  = 0;
	               j_15_1  = 0;
	               j_15_2  = 0;
	               j_16_1  = 0;
	               j_16_2  = 0;
	               j_17    = 0;
	            } 
	            if (j_6_1 == 1 && 
		            j_6_2 == 45 )
                {
                       j_12_9 = 0;
	                   j_12_8 = 0;
                       j_12_7 = 0;
                       j_13_5   = 0;
                       j_13_4   = 0;
                       j_13_3   = 0;
                       j_13_2   = 0;
                       j_13_1  = 0;
                       j_14_2  = 0;
                       j_14_1  = 0;
                       j_15_1  = 0;
                       j_15_2  = 0;
                       j_16_1  = 0;
                       j_16_2  = 0;
                       j_17    = 0;
                }  
                // These j_17 rules only clear it. They never restore a value cleared by an earlier
                // rule.
                if ( j_6_2 == 25) 
                {
                	j_17= 0;
                }
                       
		 	    if (j_6_1 == 1 && 
		                ( j_6_2 == 21 || j_6_2 == 22 )  ) 
		 	    	j_17= 0;
		 	    // Checks j_15_1 as it stands after the earlier rules, some of which may already
		 	    // have set it to 0.
		 	    if (j_15_1== 66 || 
		           j_15_1== 67 || 
		           j_15_1== 71 )
		    	   {
			 	    	j_16_1= 0;
			 	        j_16_2= 0;
		    	   }  
				// Parameter positions follow the SET list order; 26 and 27 are the company and
				// line keys of the WHERE clause.
				stmtu.setInt   ( 1 ,	j_9  ) ;
				stmtu.setDouble( 2 ,	j_11  ) ;
				stmtu.setDouble( 3 ,    j_12  ) ;
				stmtu.setDouble( 4 ,    j_12_1   ) ;
				stmtu.setDouble( 5 ,    j_12_2   ) ;
				stmtu.setDouble( 6 ,	j_12_3   ) ;
				stmtu.setDouble( 7 ,	j_12_4   ) ;
				stmtu.setDouble( 8 ,	j_12_5   ) ;
				stmtu.setDouble( 9 ,	j_12_6   ) ;
				stmtu.setDouble(10 ,	j_12_7   ) ;
				stmtu.setDouble(11 ,	j_12_8   ) ;
				stmtu.setDouble(12 ,	j_12_9  ) ;
				stmtu.setDouble(13 ,	j_13_1  ) ;
				stmtu.setDouble(14 ,	j_13_2  ) ;
				stmtu.setDouble(15 ,	j_13_3  ) ;		
				stmtu.setDouble(16 ,	j_13_4  ) ;
				stmtu.setDouble(17 ,	j_13_5  ) ;
				stmtu.setDouble(18 ,	j_14_1  ) ;	
				stmtu.setDouble(19 ,	j_14_2   ) ;
				stmtu.setInt   (20 ,	j_15_1   ) ;
				stmtu.setDouble(21 ,	j_15_2   ) ;
				stmtu.setInt   (22 ,	j_16_1   ) ;
				stmtu.setDouble(23 ,	j_16_2   ) ;
				stmtu.setDouble(24 ,	j_17     ) ;
				stmtu.setInt   (25 ,	opcinar  ) ;
				stmtu.setInt   (26 ,	toInt(w_poduzece) ) ;
				stmtu.setInt   (27 ,	rbstavke ) ;
				// Logs each updated line number to standard output.
				System.out.println("Rb: "+rbstavke);
				stmtu.executeUpdate();
	    }
  			stmtu.close(); 
  			rs.close();stmt_read.close();
		     // The inserted lines, the header and all the updates become visible together here.
		     // Any failure before this point rolls back the new redbr's rows as well.
		     con.commit();
	       con.setAutoCommit(true );
		}
		catch (Exception sqle)
		{
			 try{ con.rollback();} catch(Exception e){}
		     
			 try{ con.setAutoCommit(true );} catch(Exception e){}
		     try { System.out.println("rollback copy JOPPD");
		    	 sqle.printStackTrace();
	             System.out.println( sqle.getMessage());
		         } catch(Exception e) {};
		    throw new BMException(sqle.getMessage()); 
		}
	}
   /**
    * Loads every JOPPD header of the company, newest processing first, as row vectors shaped for
    * the table. It also sets poib as a side effect. On any error it prints the error and returns
    * null.
    */
   public Vector getFileStats(String w_poduzece) {
   
   	try{
   	    	
		    // The two LEFT JOINs find the company's own partner record to get its OIB. Headers
		    // without a matching company or partner still appear, with oib read as null.
		    String sql =  "select   t3.brojoppd, "+
		                          "t3.brobrad, "+
		                          "t3.datumjoppd, "+
		                          "t3.oznakajoppd,"+
		                          "t3.vrizvn ,"+
		                           "t2.oib "+
		                        " from tjoppd_gla t3 "+
		                          " left join tpoduzec_od t1 "+
		                            " on "+
		                            "        t1.poduzece=t3.poduzece   "+       
		                          " left join tpartner t2 "+
   	    						" on "+
   	    	                    	 "        t2.poduzece=t1.poduzece "+
   	    	                    	 " and "+
   	    	                              "      t2.sifpart=t1.sifpart "+        		
   	    	                              
		    " where "+
		    "        t3.poduzece = ?"+
		    	
		    " order by t3.brobrad desc, t3.brojoppd desc, t3.vrizvn desc";
	
		    PreparedStatement  stmt_read = con.prepareStatement( sql );
		    stmt_read.setInt(1, toInt(w_poduzece));
   	        ResultSet  rs     = stmt_read.executeQuery();
   			Vector results = new Vector();
   			Vector red;
   			int i = 0;
   			// Every row is filtered to the same company, so the OIB from the first row is taken
   			// for all of them. With no rows poib keeps its previous value.
   			while ( rs.next() ) {
   				i++;
   			   if (i==1)
   				   poib = Fun.myGetString(rs, "oib").trim();
   			 red = new Vector();
			 red.add( new Integer(Fun.myGetInt(rs, "brojoppd")) );
   		     red.add( new Integer(Fun.myGetInt(rs, "brobrad")) );
   		     // The date is converted to a display string, so this column sorts and compares as
   		     // text.
   		     red.add( new String(Fun.FormatDate(Fun.myGetDate(rs, "datumjoppd"))) );
    	          // The label is padded to five digits, for example 123 becomes "00123". The XML
    	          // file name and the delete and print screens use this padded form.
    	          red.add( new String(RFormat.FormatInteger(Integer.valueOf(Fun.myGetInt(rs, "oznakajoppd")), "00000")));       
   			 red.add( new Integer(Fun.myGetInt(rs, "vrizvn")) );
		         results.add(red);    
   		         }
   			rs.close();
   			stmt_read.close();
   			return results;
   	}
   	catch (Exception sqle)
   	{
   		sqle.printStackTrace();
   		System.out.println( sqle.getMessage());

   			return null;
   	}

    }
   /**
    * Reloads the rows into _model and puts that model on the table. The column widths and
    * renderers are set again after each reload.
    */
   public void pomrefresh()
   {
	   
        Vector pom =  getFileStats(w_poduzece);
        
        // setDataVector rebuilds the table's columns from the new data, which drops the widths and
        // renderers set earlier. That is why the lines below repeat the constructor's column
        // setup.
        _model.setDataVector(pom,vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(100);
        jt.getColumnModel().getColumn(2).setPreferredWidth(120);
        jt.getColumnModel().getColumn(3).setPreferredWidth(120);
        jt.getColumnModel().getColumn(4).setPreferredWidth(60);

        DefaultTableCellRenderer renderer =
                   new DefaultTableCellRenderer();
         renderer.setHorizontalAlignment(JLabel.RIGHT);

            TableColumn namecol0 = jt.getColumnModel().getColumn(0);
            namecol0.setCellRenderer(renderer);
            TableColumn namecol1 = jt.getColumnModel().getColumn(1);
            namecol1.setCellRenderer(renderer);
            TableColumn namecol2 = jt.getColumnModel().getColumn(2);
            namecol2.setCellRenderer(renderer);
            TableColumn namecol3 = jt.getColumnModel().getColumn(3);
            namecol3.setCellRenderer(renderer);
            TableColumn namecol4 = jt.getColumnModel().getColumn(4);
            namecol4.setCellRenderer(renderer);

	    			 			 // Each reload clears the status message, including after the
	    			 			 // manual JOPPD screen returns.
	    			 			 poruka.setForeground(Color.red);
			 			 poruka.setText(Fun.Convert(" "));
   }
 

    /**
     * Entry point. It expects the seven context arguments. Any exception from building the window
     * is printed with "Error in main", and no window is shown.
     */
    public static void main(String args[]) {
     
      try {
    	  Od12p37 tf = new Od12p37( args );
           tf.setVisible(true);
    	  

      }
      catch (Exception e)
      {
    	  e.printStackTrace();
    	  System.out.println("Error in main");


      }


    }

}
