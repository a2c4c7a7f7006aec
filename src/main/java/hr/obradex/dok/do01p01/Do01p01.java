/*
 * Shows a document archive for one company, organizational unit and year, and lets the user add,
 * search, open and delete its entries. The constructor reads seven launch arguments and settings
 * from IniXml, opens a JDBC connection, loads rows through getFileStats into a read-only JTable,
 * and wires one listener per button. Adding and searching hand the launch arguments to the
 * Do01p01_1 and Do01p01_4 forms after an authorization check. Opening and deleting act on the file
 * path in column 6 of the selected row, using Do01p01_5 for remote files. Deleting also removes
 * the row from tdocarh in a transaction and then reloads the table through pomrefresh.
 */
package hr.obradex.dok.do01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Window state lives in instance fields that the anonymous listeners read, so the launch arguments
 * and the table must be set before any button is used.
 */
public  class Do01p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public String w_prghelp =  "Do01p01";                       // Sifra programa za help
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf= ""; 
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Filled from IniXml in the constructor, with "N/A" when a key is absent, and used only to
	 * open con there.
	 */
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	public String dateFormat = "";
	
/**
 * First opened in the constructor, then replaced by IniXml.getConnection on every getFileStats
 * call; the delete transaction runs on whichever connection was assigned last.
 */
public Connection con;
	
	public int wbrojac = 999;

																// Components and groups of components
				
	protected JLabel poruka; 									// error message

	/**
	 * Static, so it is shared by all instances and overwritten by each constructor; getFileStats
	 * appends it verbatim to its query.
	 */
	public static String sql_where = " ";
	/**
	 * Set from args[0] to args[6] in this order and passed on, in the same order, to child forms
	 * and to Autorizacija.
	 */
	public String w_poduzece  = "0"; // polja iz parametara
	public String w_nivo      = "0"; // , za autorizaciju
	public String w_skladiste = "0"; // w_skladiste="0" => KUPCI  i vise skladista
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";
	
	public int w_z = 0;
	
	 /**
	  * Reference to this frame, handed to child forms as their second argument.
	  */
	 Do01p01 f1;
	 
	 JTable jt;	
	 public JFormattedTextField w_total;
	 
	/**
	 * Column headers; their nine entries line up one to one with the nine values getFileStats puts
	 * in each row.
	 */
	Vector vnames;
	/**
	 * Used only by pomrefresh; the first table is built straight from the row vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel();  	

	/**
	 * Both are updated as a side effect of isCellEditable and hold the last row and its column 0
	 * value recorded there.
	 */
	public int w_prikazan_racun = 0;
	public int w_y = 0;
	
	private Font labelFont;

	String s_table = "";
	String s_where = "";
	JButton B_brisi = null;
	JButton B_ispravi_sta = null;

	
	/**
	 * Expects at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
	 * window content is built.
	 */
	public Do01p01(String[] args) throws ParseException {

		super();
		super.setTitle("Arhiva dokumenata");	
		f1 = this;
	
		f1.setSize(1024, 768);
		Fun.center(f1);
		
        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];

        // A failed config load is only printed; the lookups below then supply whatever
        // IniXml.opcije returns, with the given defaults.
        try {
		    IniXml.IniXml();
		  } catch (Exception ep) {
		     ep.printStackTrace(); 
		  }
		 helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		 databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		 dbDriver =  IniXml.opcije.get("dbDriver","N/A");
		 dbUrl =  IniXml.opcije.get("dbUrl","N/A");
		 dbUser =  IniXml.opcije.get("dbUser","N/A");
		 dbPassword =  IniXml.opcije.get("dbPassword","N/A");
		 // Pattern later used by DateRenderer; dd/MM/yyyy unless the config sets another.
		 dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		 // A failure here is only printed and leaves con unset; getFileStats takes its own
		 // connection from IniXml.getConnection anyway.
		 try {
	         String databaseDriverName = dbDriver;
	         Class.forName(databaseDriverName).newInstance();
	         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	      } catch (Exception sqle) {
	           sqle.printStackTrace();
	           System.out.println (sqle.getMessage());
		  }
	  
	// The handler is empty, so closing the window follows the frame's default close operation.
	addWindowListener
	  (new WindowAdapter()
	    {
	      public void windowClosing(WindowEvent e)
	      {
	      }
	    }
	  );
	
	// Groups thousands with two decimals, so 1234567.5 would show as 1,234,567.50.
	DecimalFormat f_total = new DecimalFormat("###,###,##0.00");	//NumberFormat
	w_total = new JFormattedTextField(f_total);
	
	w_total.setValue(new Double(0.0));
	JLabel l_total  = new JLabel(Fun.Convert("TOTAL"));
	w_total.setToolTipText(Fun.Convert("Ukupan iznos"));		
	w_total.setEditable(false);
	w_total.setHorizontalAlignment(SwingConstants.RIGHT);
	w_total.setColumns(7);
	labelFont = new Font("Helvetica", Font.BOLD, 20);
	l_total.setFont(labelFont);
	w_total.setFont(labelFont);
	// This second setColumns call overrides the earlier value of 7.
	w_total.setColumns(11);
	 		
     // Integer.parseInt keeps only whole numbers in the clause; for w_trgovina " 3 " and w_godina
     // "7" it gives " and t1.oj = 3 and t1.godina = 7". Non-numeric input throws
     // NumberFormatException out of the constructor.
     sql_where =  new StringBuilder(" and t1.oj     =  ").append(Integer.parseInt(w_trgovina.trim()))
     								.append(" and t1.godina =  ").append(Integer.parseInt(w_godina.trim())).toString();
  
	// Rows must be loaded before the table is built; getFileStats returns null if the query fails.
	Vector stats = getFileStats ();
															// Vector of field names	
	vnames = new Vector();
	vnames.add(Fun.Convert("Oj"));
	vnames.add(Fun.Convert("Godina"));
	vnames.add(Fun.Convert("Dokument"));
	vnames.add(Fun.Convert("Naziv. dokumenta"));
	vnames.add(Fun.Convert("Br.dok"));
	vnames.add(Fun.Convert("Redni"));
	vnames.add(Fun.Convert("Dokument"));
	vnames.add(Fun.Convert("Opis"));
	vnames.add(Fun.Convert("Partner"));


	// Overrides isCellEditable, the hook JTable calls when an edit is attempted, to track the
	// clicked row and keep every cell read-only.
	jt = new JTable(stats, vnames)
    {
		private static final long serialVersionUID = 1L;
	public boolean isCellEditable(int rowIndex, int mColIndex)
		{
			// Column 0 holds oj. With w_prikazan_racun 0 and row 2 showing oj 5, the else branch
			// sets w_y to 2 and w_prikazan_racun to 5; a row whose oj is 0 or already recorded
			// leaves both unchanged.
			int pom_racun = Integer.parseInt(jt.getValueAt(rowIndex, 0).toString()) ;
			if (pom_racun == 0 || pom_racun == w_prikazan_racun) {
			}
	 		else {
								w_y = rowIndex;
								w_prikazan_racun  = Integer.parseInt(jt.getValueAt(w_y, 0).toString()) ;
	
			     }
	 		 	
			String werrmsg = "   ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			// Always false, so no cell can be edited.
			return false;
        }

    };	 
    
jt.addMouseListener(new MouseAdapter() {
	public void mouseClicked(MouseEvent e) {
       // Only double clicks act; single clicks just select the row.
       if (e.getClickCount() > 1) {
          String par[] = {"","","","","","","","","","","","" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ka15p01_1"; 
          int yk = jt.getSelectedRow();
          if (yk > -1 ) {
                // Column 6 is the stored path, trimmed and passed to Fun.run as its only argument.
                String[] ppp = { jt.getValueAt(yk, 6).toString().trim() };
        	    	try {
                     		Fun.run(ppp);
                        } catch (Exception exx) {exx.printStackTrace();
                     }
          }  else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
               }
    	  
          }
       }
});
		
	// With auto-resize off, the preferred widths below add up to 1090 pixels. That is wider than
	// the scroll pane in a 1024-pixel window, so a horizontal scroll bar appears.
	jt.setAutoResizeMode  (JTable.AUTO_RESIZE_OFF); 	// stupci zadrzavaju zadanu sirinu
	jt.setColumnSelectionAllowed(false);
	JScrollPane jsp = new JScrollPane(jt);
	this.getContentPane().add(jsp, BorderLayout.CENTER);
	Font pomfont = new Font("Dialog", 1, 15);
	  jt.getTableHeader().setFont(pomfont);
	  // One multi-line header renderer instance is shared by all columns.
	  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
      Enumeration myenum = jt.getColumnModel().getColumns();
      while (myenum.hasMoreElements()) {
         ((TableColumn)myenum.nextElement()).setHeaderRenderer(h_renderer);
       }
	  jt.getColumnModel().getColumn(0).setPreferredWidth(60);	
	  jt.getColumnModel().getColumn(1).setPreferredWidth(60);	
	  jt.getColumnModel().getColumn(2).setPreferredWidth(60);	
	  jt.getColumnModel().getColumn(3).setPreferredWidth(150);  
	  jt.getColumnModel().getColumn(4).setPreferredWidth(100);
	  jt.getColumnModel().getColumn(5).setPreferredWidth(60);  
	  jt.getColumnModel().getColumn(6).setPreferredWidth(250);
	  jt.getColumnModel().getColumn(7).setPreferredWidth(250);
	  jt.getColumnModel().getColumn(8).setPreferredWidth(100);
   	    // Numeric columns (oj, year, document code, number, ordinal, partner) are right-aligned
   	    // and text columns left-aligned.
   	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   	    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
   	    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
   	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
   	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
  	  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
   	  namecol0.setCellRenderer(renderer_right);   	
  	  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
   	  namecol1.setCellRenderer(renderer_right);   	
      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_right);   	
      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_left);   
 	  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
 	  namecol4.setCellRenderer(renderer_right);   	
	  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	  namecol5.setCellRenderer(renderer_right);   	
	  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	  namecol6.setCellRenderer(renderer_left);
	  TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	  namecol7.setCellRenderer(renderer_left);
	  TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	  namecol8.setCellRenderer(renderer_right);  	  
  
    // Labels go through Fun.Convert before display; each mnemonic lets the button be triggered
    // with Alt and its letter.
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help= new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    JButton JB_dodaj= new JButton(Fun.Convert("Dodaj"));
    JB_dodaj.setMnemonic(KeyEvent.VK_D);
    JButton JB_pregled = new JButton(Fun.Convert("Pogledaj"));
    JB_pregled.setMnemonic(KeyEvent.VK_P);
    JButton JB_brisi = new JButton(Fun.Convert("Briši"));
    JB_dodaj.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            
            String par[] = {"","","","","","","","","","","","" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Do01p01_1";
                 
            // Authorization is checked against the program code in par[6]. Only afterwards is
            // par[6] overwritten with the operator and par[7] set, because that is what the child
            // form receives.
            if (Autorizacija.K_Autorizacija (par)) {  
            	try {
                      	try {
                    	   par[6] = w_operater;
                           par[7] = " ";
            	       // Passes this frame as the second argument to the add form.
            	       Do01p01_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
                      	} catch (Exception ep) {
                        		ep.printStackTrace();    	
                      	 }
            	    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
            	} catch (Exception ep) {
            			ep.printStackTrace();    	
        	    }
            }		    
              else {
                    Fun.ErrDialog(null, "Niste autorizirani!"); 
                  }
      	   }
      });

   JB_trazi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            
            String par[] = {"","","","","","","","","","","","" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Do01p01_4";
                 
            // Same flow as adding, but the authorization code is Do01p01_4 and the search form is
            // launched.
            if (Autorizacija.K_Autorizacija (par)) {  
            	try {
                      	try {
                    	   par[6] = w_operater;
                           par[7] = " ";
            	               hr.obradex.dok.do01p01.Do01p01_4.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
                      	} catch (Exception ep) {
                        		ep.printStackTrace();    	
                      	 }
            	    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
            	} catch (Exception ep) {
            			ep.printStackTrace();    	
        	    }
            }		    
              else {
                    Fun.ErrDialog(null, "Niste autorizirani!"); 
                  }
      	   }
      });
        
    JB_pregled.addActionListener(new ActionListener() {       
              public void actionPerformed(ActionEvent event) {
                String[] par =  {"","","","","","",""};
            	par[0+0] =   w_poduzece ;
            	par[0+1] =   w_nivo ;
            	par[0+2] =   w_skladiste ;          
            	par[0+3] =   w_trgovina ;                     
            	par[0+4] =   w_godina   ;          
            	par[0+5] =   w_status ;
                par[6] = "Do01p01";

	                  // Nothing is opened without a selected row; getSelectedRow returns -1 then,
	                  // and the else branch shows a prompt.
	                  int yk = jt.getSelectedRow();
	                  if (yk > -1 ) {
			                 // provjera je li datoteka na FTP-u
	                	         Do01p01_5 y = new Do01p01_5();
	                	         
	                	         // Do01p01_5.main is called with the frame's launch arguments
	                	         // before the instance's dali_ftp and copy methods are used.
	                	         Do01p01_5.main(args,null,null);
	                	         
	                	         // True means the path refers to a remote file, which is first
	                	         // copied to a local temporary PDF; otherwise the path is opened
	                	         // as it is.
	                	         if (y.dali_ftp(jt.getValueAt(yk, 6).toString().trim())){
			   			 				  final File pdffile = new File(pdfDirectory);
                                                  try {
			                           		       		 // createTempFile gives a unique name in
			                           		       		 // pdfDirectory, so repeated views do not overwrite
			                           		       		 // each other. If this fails, no file is opened.
			                           		       		 final File pdffile1 = File.createTempFile("dok", ".pdf", pdffile);
			                           		       		 // The canonical path is kept in sNameOfPdf,
			                           		       		 // overwritten on each view, and is the file handed
			                           		       		 // to Fun.run below.
			                           		       		 sNameOfPdf = pdffile1.getCanonicalPath();
			                           		       		 y.copy(jt.getValueAt(yk, 6).toString().trim(),sNameOfPdf);
			                                  
                                                  }
			                		          catch(Exception sqle)
			                		          {
			                		             sqle.printStackTrace();
			                		             System.out.println (sqle.getMessage());
			                		             return;
			                		          }
			                            	    String[] ppp = { sNameOfPdf };  
			                                 	try { 
						  						  Fun.run(ppp);
						  						}
						  						catch (Exception e) { e.printStackTrace();    	}      // end run
						                       }
                                          else { //  file je na lokalnoj masini
                                        	    // The stored path is opened directly.
                                        	    String[] ppp = { jt.getValueAt(yk, 6).toString().trim() };  
                                           	    try { 
        						  						  Fun.run(ppp);
        						  						}
        						  						catch (Exception e) { e.printStackTrace();    	}      // end run
                                        	  
                                          	  
                                          }
                         } // if selkt
                          else {
                                   poruka.setForeground(Color.red);
                                   poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
                                 }
              }
       });      

    JB_brisi.addActionListener(new ActionListener() {       
      public void actionPerformed(ActionEvent event) {
      	String par[] = {"","","","","","","" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Do01p01"; 
        int yk = jt.getSelectedRow();
       if (yk > -1) {
        // The confirmation names the document by its title, number and ordinal from columns 3, 4
        // and 5; answering no leaves everything unchanged.
        if (Fun.DaNeDialog(null, new StringBuilder("Želite li stvarno obrisati  ").append(jt.getValueAt(yk, 3).toString().trim() )
        		   .append(" - broj: ").append(jt.getValueAt(yk, 4).toString().trim())
        		   .append(" - redni br. ").append(jt.getValueAt(yk, 5).toString().trim()).append("  ?? !!").toString() ))        {
        	     
        	  // The file is removed first and any exception is swallowed, so the database delete
        	  // below runs even when file removal fails.
        	  try {
        		  String ppp = jt.getValueAt(yk, 6).toString().trim() ;
        		     	Do01p01_5.main(par,null,null);
                                   	Do01p01_5.delete(ppp);
        	  }
                       catch (Exception ex) {
                    	   
                       }

        	  try {
            	      // Autocommit is turned off so the delete can be committed or rolled back as
            	      // one unit.
            	      con.setAutoCommit(false);
            		
                       // del_data reports failure by returning false; throwing here sends control
                       // to the rollback branch, which shows the message in an error dialog.
                       if (!(del_data(yk))) {
                    	      throw new Exception(" Greska kod dodavanja  !!");
                           }
                    
            	  con.commit();
            	} 
            	catch (Exception sqle) {
                	// transakcija nij eprosla OK
                	try {  con.rollback(); 
                        con.setAutoCommit(true);
        				System.out.println("rollback");
                    	Fun.ErrDialog(null, sqle.getLocalizedMessage());
                	} 
        			catch (Exception ex ) {    			
        					}
            	}
      
              // Restores autocommit on every path, including a commit that succeeded or a rollback
              // that itself threw.
              try { // za svaki slucaj
            	  con.setAutoCommit (true);
              }
              catch (Exception ex) {

              }
              // The table is reloaded whichever branch ran. pomrefresh clears the status line, so
              // the final message is written after it.
              pomrefresh();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Podaci obrisani"));
       }
      }
      else {
    	  poruka.setForeground(Color.red);
    	  poruka.setText(Fun.Convert("Selektiraj dokument za brisanje"));
      } // if sel > -1


     } // actionperformed
     
 }); // actionlistener
    JB_refres.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
        		pomrefresh();   
    	   }
    });
   
    JB_help.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
             // Builds helpDirectory plus "/" plus the program code; for helpDirectory "/h" this
             // opens /h/Do01p01.pdf.
             String[] ppp = { new StringBuilder(String.valueOf(helpDirectory)).append("/").append(w_prghelp).append(".pdf").toString() };
         	try { 
        		Fun.run(ppp);
    		}
    		    catch (Exception e) { e.printStackTrace();    	}      // end run
        } // actionperformed      	  
 }); // actionlistener
    poruka = new JLabel("  ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    JPanel textControlsPane = new JPanel();

    // Rules read by XmFormLayout. The table sits 30 pixels inside the top, left and right edges
    // and ends 150 above the bottom. The message bar is centred 50 above the bottom. The buttons
    // sit 8 above the bottom, chained left to right from 40 pixels in with 10-pixel gaps, while
    // the delete button is pinned 20 from the right edge.
    String[] constraints =  { "jsp.top=form.top+30",         "jsp.left=form.left+30",
   	                          "jsp.right=form.right-30",     "jsp.bottom=form.bottom-150",
   	                          "por.bottom=form.bottom-50",   "por.hcenter=form.hcenter",
   	                          "JB_help.bottom=form.bottom-8", "JB_help.left=form.left+40",
   	                          "JB_dodaj.bottom=form.bottom-8", "JB_dodaj.left=JB_help.right+10",
   	                          "JB_trazi.bottom=form.bottom-8", "JB_trazi.left=JB_dodaj.right+10",
   	                          "JB_refres.bottom=form.bottom-8", "JB_refres.left=JB_trazi.right+10",
  	   	                      "JB_pregled.bottom=form.bottom-8", "JB_pregled.left=JB_refres.right+10",
  	   	                       "JB_brisi.bottom=form.bottom-8", "JB_brisi.right=form.right-20"};
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize (new Dimension(300, 300) );
    // The names given to add must match the names used in the constraint strings.
    textControlsPane.add("jsp", jsp);
    textControlsPane.add("por", por);
    textControlsPane.add("JB_help", JB_help);
    textControlsPane.add("JB_trazi", JB_trazi);
    textControlsPane.add("JB_dodaj", JB_dodaj);
    textControlsPane.add("JB_refres", JB_refres);
    textControlsPane.add("JB_pregled", JB_pregled);
    textControlsPane.add("JB_brisi", JB_brisi);

    // Replaces the content pane; adding jsp to this panel already moved it out of the earlier
    // pane, since a Swing component has one parent.
    this.setContentPane(textControlsPane);

    }
	  
   /**
    * Renders date values with the configured pattern, right-aligned.
    */
   class DateRenderer extends DefaultTableCellRenderer  {
		private static final long serialVersionUID = 1L;
		DateFormat formatter;
		/**
		 * Reads the outer frame's dateFormat at construction, so the pattern must be loaded before
		 * a renderer is created.
		 */
		public DateRenderer() { formatter = new SimpleDateFormat(Do01p01.this.dateFormat); }
		public void setValue(Object value) {
		// Falls back to the platform's default date format if no formatter is set.
		if (formatter==null) {
			formatter = DateFormat.getDateInstance();
			setHorizontalAlignment(SwingConstants.RIGHT);
        }
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(SwingConstants.RIGHT);
   }
}    
/**
 * Renders numeric cells right-aligned with a DecimalFormat pattern.
 */
class DecimalRenderer  extends DefaultTableCellRenderer
{

	private static final long serialVersionUID = 1L;
	DecimalFormat formatter;
        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }
        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
			
        }
		public void setValue(Object value)
		{
			// Non-null values must be Double, or the cast throws ClassCastException; null shows as
			// an empty cell.
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()) );
		}
}

/**
 * Returns one Vector per archive entry, or null on any failure; the table is built from it in the
 * constructor and in pomrefresh.
 */
public Vector getFileStats ()   // pomocna procedura koja vraca zapise arhive dokumenata iz baze
   {
       Vector results = new Vector();
   	   try {
           // Takes a fresh connection and stores it in con, so later deletes use this connection.
           con = IniXml.getConnection();
		
           // Joins each archive entry to its document type on company and document code to obtain
           // the document name. The company is a bound parameter and the unit and year come from
           // sql_where.
           String       sql         =
      		new StringBuilder("select    t1.poduzece ,  t1.oj       ,  t1.godina   ,  t1.sifdok   ,  "
      	                + " t1.brdok    ,  t1.redbr    ,  t1.path     ,  t1.opis     ,  "
      	                + "t1.status   ,  t1.sifpart  ,  t2.nazdok      "
      	                + "from tdocarh t1 , tvrdokum t2  "
                        + "where t1.poduzece    = ? ")
      	                .append(" and   t2.poduzece    = t1.poduzece   ")
                        .append(" and   t2.sifdok      = t1.sifdok   ")
                        .append(sql_where)
                        .append(" order by  t1.poduzece, t1.oj, t1.godina, t1.sifdok, t1.brdok desc, t1.redbr desc").toString();
           PreparedStatement stmt_read = con.prepareStatement(sql);
           // A non-numeric company code throws here and the method returns null.
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           ResultSet    rs          = stmt_read.executeQuery ();
           Fun.MyDebug(new StringBuilder("getfilestats").append(sql).toString());
           while (rs.next ())
           {
                // Value order must match vnames: oj, year, document code, document name, number,
                // ordinal, path, description, partner. Company and status are selected but not
                // shown.
                Vector red = new Vector();
                red.add(new Integer(Fun.myGetInt(rs, "oj")));
                red.add(new Integer(Fun.myGetInt(rs, "godina")));
                red.add(new Integer(Fun.myGetInt(rs, "sifdok")));
                red.add(new String(Fun.myGetString(rs, "nazdok")));
                red.add(new Integer(Fun.myGetInt(rs, "brdok")));
                red.add(new Integer(Fun.myGetInt(rs, "redbr")));
                red.add(new String(Fun.myGetString(rs, "path")));
                red.add(new String(Fun.myGetString(rs, "opis")));
                red.add(new Integer(Fun.myGetInt(rs, "sifpart")));
                results.add (red);

                
           }
           rs.close ();
           stmt_read.close ();
        return results;
       }
       catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println (sqle.getMessage());
          return null;
       }
    }
   /**
    * Reloads the rows and reapplies the column setup, then clears the status line.
    */
   public void pomrefresh() {
	   	String par[] = {"","","","","","",""};
	    par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
	    par[6] = w_operater;
  	    
	    Vector pom = getFileStats ();

          // setModel rebuilds the table's columns from the model, which drops custom widths and
          // renderers, so each is set again below.
          _model.setDataVector(pom, vnames);
          jt.setModel(_model);
          Font pomfont = new Font("Dialog", 1, 15);
   		  jt.getTableHeader().setFont(pomfont);
   		  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
   	      Enumeration myenum = jt.getColumnModel().getColumns();
   	      while (myenum.hasMoreElements()) {
   	         ((TableColumn)myenum.nextElement()).setHeaderRenderer(h_renderer);
   	       }
   		  jt.getColumnModel().getColumn(0).setPreferredWidth(60);	
   		  jt.getColumnModel().getColumn(1).setPreferredWidth(60);	
   		  jt.getColumnModel().getColumn(2).setPreferredWidth(60);	
   		  jt.getColumnModel().getColumn(3).setPreferredWidth(150);  
   		  jt.getColumnModel().getColumn(4).setPreferredWidth(100);
   		  jt.getColumnModel().getColumn(5).setPreferredWidth(60);  
   		  jt.getColumnModel().getColumn(6).setPreferredWidth(250);
   		  jt.getColumnModel().getColumn(7).setPreferredWidth(250);
   		  jt.getColumnModel().getColumn(8).setPreferredWidth(100);
   	   	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   	   	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   	   	    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
   	   	    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
   	   	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
   	   	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
   	  	  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
   	   	  namecol0.setCellRenderer(renderer_right);   	
   	  	  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
   	   	  namecol1.setCellRenderer(renderer_right);   	
   	      TableColumn namecol2 = jt.getColumnModel().getColumn(2);
   	      namecol2.setCellRenderer(renderer_right);   	
   	      TableColumn namecol3 = jt.getColumnModel().getColumn(3);
   	      namecol3.setCellRenderer(renderer_left);   
   	 	  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
   	 	  namecol4.setCellRenderer(renderer_right);   	
   		  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
   		  namecol5.setCellRenderer(renderer_right);   	
   		  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
   		  namecol6.setCellRenderer(renderer_left);
   		  TableColumn namecol7 = jt.getColumnModel().getColumn(7);
   		  namecol7.setCellRenderer(renderer_left);
   		  TableColumn namecol8 = jt.getColumnModel().getColumn(8);
   		  namecol8.setCellRenderer(renderer_right);  	   	  
   		  
   		  
		  poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));

	}

	/**
	 * Deletes the archive row matching the table row at red_br and reports success; it runs inside
	 * the transaction opened by the delete button.
	 */
	private boolean del_data(int red_br) {
	try {
        // The key is company plus the oj, year, document code, number and ordinal shown in columns
        // 0, 1, 2, 4 and 5.
        String i_oj = jt.getValueAt(red_br, 0).toString().trim();  
        String i_godina = jt.getValueAt(red_br, 1).toString().trim();
        String i_sifdok = jt.getValueAt(red_br, 2).toString().trim();   
        String i_brdok = jt.getValueAt(red_br, 4).toString().trim();      
        String i_redbr = jt.getValueAt(red_br, 5).toString().trim();                
         PreparedStatement stmt = con.prepareStatement(new StringBuilder("delete from  tdocarh   where  poduzece = ?")
                                                       .append("  and   oj       = ?")
                                                       .append("  and   godina   = ?")
                                                       .append("  and   sifdok   = ?")
                                                       .append("  and   brdok    = ?")
                                                       .append("  and   redbr    = ?").toString());
         stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
         stmt.setInt(2, Integer.parseInt(i_oj));
         stmt.setInt(3, Integer.parseInt(i_godina));
         stmt.setInt(4, Integer.parseInt(i_sifdok));
         stmt.setInt(5, Integer.parseInt(i_brdok));
         stmt.setInt(6, Integer.parseInt(i_redbr));

         Fun.MyDebug(stmt.toString());
         // The count of deleted rows is ignored, so a key matching no row still returns true.
         stmt.executeUpdate();
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci brisani");

         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
            // Any SQL or number parsing error ends up here, and the caller rolls back.
            return false;
         }
	    return true;
	}

	
//	Glavni program	
	public static void main (String[] args)
	 {
	    try
	    {
	        // Builds and shows the window; any exception from the constructor is only printed.
	        Do01p01 tf = new Do01p01(args);
	        tf.setVisible(true);
	       
	    }
	    catch (Exception e)
	    {
	          e.printStackTrace();
	          System.out.println("Error in main");
	    }
	 }
}// class
