/*
 * Builds a Swing form that creates or corrects one row of i_tufainv (partner, statement number,
 * date, description, amount, investment code) and splits its amount over up to eleven
 * financing-source rows stored in i_tufaizvor. Ten string arguments supply company, warehouse,
 * year and operator, and args[9] above zero switches to edit mode: the constructor then loads the
 * header row, and citaj_podatke loads the source rows. The table's cell editors check source codes
 * and fill in their names through GetNaziv, while isCellEditable makes the user enter each row
 * from left to right. Pressing OK runs ctrl_all, then ins_data and ins_stavka inside one
 * transaction on the shared con field; in new mode that transaction first takes a document number
 * from tbroj through citaj_broj and update_broj. Validation messages are shown in the poruka
 * label.
 */
package hr.obradex.iu.iu03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TizvorFin_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class Iu03p02_1 extends MyJFrame implements ActionListener 
{
	/**
	 * Base name of the help PDF; the Pomoć button opens helpDirectory + "/" + w_prghelp + ".pdf"
	 * through Fun.run.
	 */
	String w_prghelp =     "Iu03p02_1";
    String helpDirectory =  "";
    String databaseDirectory =  "";
	String sNameOfPdf =     "";
	String acrobatpath =    "";
	String pdfDirectory =   "";

    /**
     * Connection settings. The constructor fills them from IniXml.opcije, which gives "N/A" for
     * any key that is missing.
     */
    String dbDriver =    "";
    String dbUrl =       "";
    String dbUser =      "";
    String dbPassword =  "";
    /**
     * Pattern for the date field. It defaults to dd/MM/yyyy and the dateFormat option can override
     * it. ins_stavka cuts the field text at fixed positions, so it expects two-digit day and month
     * at the front and the year from position 6.
     */
    String dateFormat =  "";
    
	/**
	 * Shared connection. The constructor opens it with DriverManager, and the OK handler, GetNaziv
	 * and ctrl_sifinv later reassign it from IniXml.getConnection(). Every query helper uses
	 * whatever connection the field holds at the moment it runs.
	 */
	Connection con;
	
	/**
	 * Context from args[0] to args[6]. p_poduzece and p_skladiste are joined straight into SQL
	 * text, so they must be numeric strings.
	 */
	String p_poduzece = "0";
	String p_nivo =   "0";
	String p_skladiste = "0";
	String p_trgovina =  "0";
	String p_godina =    "0";
	String p_status =    "0";
	String p_operater =    "";
	
	/**
	 * Status line under the table: green for progress or success, red for validation errors.
	 */
	JLabel poruka;

	
	/**
	 * Last error text set by a cell editor or check. isCellEditable shows it again each time it
	 * allows an edit, and a successful code entry resets it to empty.
	 */
	String werrmsg="";

	JFormattedTextField w_redbru;
	JFormattedTextField w_godina;
	JFormattedTextField w_sifinv;
	JFormattedTextField w_sifpart;
	JBTextArea          w_opis;
	JFormattedTextField w_iznospl;
	JFormattedTextField w_datfak;
	JFormattedTextField w_brizvoda;
	
	/**
	 * Total of the Double amounts in the sources table. ctrl_all recomputes it on each validation.
	 */
	double suma = 0;
	
	JLabel l_redbru  = new JLabel("Redni broj");
	JLabel l_godina  = new JLabel("Godina");
	JLabel l_datfak  = new JLabel("Datum");
	JLabel l_invest  = new JLabel("Investicija");
	JLabel l_ugovor  = new JLabel("Ugovor");
	

	JFrame frame;
	
	Tpartner_Combo Csifpart;
	I_Tinvest_Combo Csifinv;
	
	Iu03p02 parent;
	Iu03p02_1 f1;

	JTable jt;
	/**
	 * View row currently being edited. isCellEditable sets it, Cell_0_Editor skips this row in its
	 * duplicate check and writes the source name into it, and Cell_3_Editor moves it one row down
	 * after an amount is committed.
	 */
	int    w_y =          0;
	int    w_editor =     0;
	Object[][] stats;
	
	/**
	 * Counter value read from tbroj by citaj_broj. It becomes the new record's number, and
	 * update_broj stores this value plus one.
	 */
	int insert_redbru = 0;	
	/**
	 * Fixed number of rows in the sources table. getFileStats creates exactly this many blank
	 * rows, and the shown code never adds more.
	 */
	int wbrojac         =  11;
	/**
	 * Above zero (parsed from args[9]) means correcting the record identified by args[7] (year)
	 * and args[8] (number); zero means a new record.
	 */
	int w_ispravak =       0;

	/**
	 * Final so that the anonymous OK listener can disable it after a successful save, which stops
	 * the same form from inserting twice.
	 */
	final JButton  wok;
	
	/**
	 * Column headers for the sources table: source code, source name and amount, in the column
	 * order the editors and loops use.
	 */
	String titles[]    = { "Šifra","Naziv izvora", "Iznos" };
	
    String ddd;
    String dday;
    String dmonth;
    String dyear;
    String novi_datum;
    
	public 
	Iu03p02_1(String args[]) throws ParseException
	{
		super.setTitle("Unos direktnog troška za investiciju");

		// The constructor needs ten arguments in all: args[9] is always parsed below, and args[7]
		// and args[8] are read only in edit mode.
		p_poduzece =    args[0];
		p_nivo =        args[1];
		p_skladiste =   args[2];
		p_trgovina =    args[3];
		p_godina =      args[4];
		p_status =      args[5];
		p_operater =    args[6];
		

		// Integer pattern without grouping, so cijeliBroj can hand the field text straight to
		// Integer.parseInt.
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		w_redbru =       new JFormattedTextField( f_sifra6 );
		w_godina =       new JFormattedTextField( f_sifra6 );
		w_brizvoda =     new JFormattedTextField( f_sifra6 );
		
		// The user never types the number. Edit mode takes it from args[8], and new mode gets it
		// from citaj_broj at save time.
		w_redbru.setValue(new Integer(0));
		w_redbru.setEnabled(false);
		w_redbru.setEditable(false );
		
		w_godina.setValue(new Integer(p_godina));		
		w_brizvoda.setValue(new Integer(0));		
		w_ispravak =   Integer.parseInt( args[9] );
		
		if(w_ispravak>0)
		{
		  w_redbru.setValue(new Integer(Integer.parseInt( args[8] )) );
		  w_godina.setValue(new Integer(Integer.parseInt( args[7] )) );	
		}
		
		DecimalFormat f_sifra8 = new DecimalFormat("#######0");
	    w_sifinv =        new JFormattedTextField( f_sifra8 );

		dateFormat = "dd/MM/yyyy";
	    
	    f1 = this;

	    try {
	  	     // Loads the configuration. A failure is only printed, so the option lookups below
	  	     // fall back to their default values.
	  	     IniXml.IniXml();
	    }		    
	    catch(Exception ep)
	    {		     
	  	    ep.printStackTrace();    
	    }		
	    helpDirectory =  IniXml.opcije.get( "helpDirectory",  	"N/A" );
	    databaseDirectory =  IniXml.opcije.get( "databaseDirectory", 	"N/A" );
	    pdfDirectory =  IniXml.opcije.get( "pdfDirectory", 	"N/A" );
	    acrobatpath =  IniXml.opcije.get( "acrobatpath", 	"N/A" );
	    dbDriver =     IniXml.opcije.get( "dbDriver", 	"N/A" );
	    dbUrl =        IniXml.opcije.get( "dbUrl", 		"N/A" );
	    dbUser =       IniXml.opcije.get( "dbUser", 		"N/A" );
	    dbPassword =   IniXml.opcije.get( "dbPassword", 	"N/A" );
	    dateFormat =   IniXml.opcije.get( "dateFormat", 	"dd/MM/yyyy" );
	    
	    try 
	    {
      	    // Connect to the database
      	     String databaseDriverName = dbDriver;
      	     
      	     // Loads the JDBC driver class by name before connecting. If this or the connection
      	     // fails, con stays null and the error is only printed.
      	     Class.forName(databaseDriverName).newInstance();

      	     con = DriverManager.getConnection( dbUrl,dbUser, dbPassword );
        }
    	catch (Exception sqle) 
    	{
      	     sqle.printStackTrace();
         	 System.out.println(sqle.getMessage());
        }
	    
	    setSize( 800, 700);			
      	Fun.center(this);
	    
			// On the window close box, closes the connection. Any exception in this handler is
			// ignored.
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {

					try {
						con.close();
						parent.pomrefresh();
					} catch (Exception e1) {
					}
				}
			});
			
			
			 DecimalFormat kune =    new DecimalFormat("###,###,##0.00");
			
			 w_sifpart =    new JFormattedTextField( f_sifra6 );
			 w_opis =         new JBTextArea(1, 50);
			 w_opis.setLineWrap(false);
			 // The description area starts with a single space, not empty text.
			 w_opis.setText(" ");
			 JScrollPane opis_pane = new JScrollPane(w_opis);

			 w_iznospl     =  new JFormattedTextField(kune);
			  
			    poruka =       new JLabel(" "              );
			    w_sifpart.          setValue(new Integer(0)     );
			    w_sifpart.          setHorizontalAlignment( JTextField.RIGHT);
			    w_iznospl.          setHorizontalAlignment( JTextField.RIGHT);
			    w_sifinv.           setHorizontalAlignment( JTextField.RIGHT);
			   
			    JLabel l_sifpart = new JLabel(Fun.Convert("Šifra partnera") );
			    JLabel l_opis =    new JLabel(Fun.Convert("Opis") );
			    JLabel l_iznospl = new JLabel("Iznos" );
			    JLabel l_sifinv =  new JLabel("Investicija");
			    JLabel l_brizvoda =  new JLabel("Broj izvoda");
			  
			    l_sifpart.         setLabelFor(w_sifpart );
			    l_opis.            setLabelFor(w_opis );
			    l_iznospl.         setLabelFor(w_iznospl );
			    l_datfak.          setLabelFor(w_datfak);
			    l_sifinv.          setLabelFor(w_sifinv);
			    l_brizvoda.        setLabelFor(w_brizvoda);
			    
			    // Date (automatski pri unosu, promjenjiv)
			    w_datfak     =     new JFormattedTextField( new SimpleDateFormat(dateFormat) );
			    

			    // Postavljam tooltipe   
			    w_brizvoda.           setToolTipText( "Broj izvoda"             );
			    w_brizvoda.           setHorizontalAlignment( JTextField.RIGHT);			    
			    w_sifpart.            setToolTipText( Fun.Convert("Šifra partnera") );
			    w_opis.               setToolTipText( Fun.Convert("Opis")           );
			    w_iznospl.            setToolTipText( Fun.Convert("Iznos")          );
			    
			    Statement  st = null;
			    ResultSet  rs = null;
				try
				{
				      SimpleDateFormat datpom =  new SimpleDateFormat("yyyy-MM-dd");

			          // The partner and investment pickers are built with the company code and the
			          // field each one works with.
			          Csifpart =   new Tpartner_Combo ( w_sifpart, 15, p_poduzece );
			          Csifpart.setToolTipText( Fun.Convert("Izaberi partnera") );
			          
			          Csifinv =   new I_Tinvest_Combo ( w_sifinv, 15, p_poduzece );
			          Csifinv.setToolTipText( Fun.Convert("Izaberi investiciju") );
			                  
                      w_sifpart.    setColumns( 5  );
                      w_iznospl.    setColumns( 10  );
                      
                      poruka = new JLabel(" "    );
                      poruka.setHorizontalAlignment(SwingConstants.CENTER);
                      poruka.setForeground(Color.green.darker());
				      // Fills the header fields: from the stored row when correcting, or with
				      // zeros and today's date for a new record.
				      if( w_ispravak > 0 )
						{
				    	  // Looks up the record being corrected by company, year and number.
				    	  // rs.next() is called once, so only the first matching row is used.
				    	  String sql =   "select  *"+ 
							  "              from  i_tufainv"+
							  "     where poduzece =    "+p_poduzece+
							  "   and godina   =    ?"+
							  "   and redbru   =    ?";
				    	  PreparedStatement pst = con.prepareStatement(sql);
				    	  pst.setInt(1, cijeliBroj(w_godina));
				    	  pst.setInt(2, cijeliBroj(w_redbru));
				    	  st = pst;
				    	  rs = pst.executeQuery();
				    	  rs.next();
				    	  w_opis.setText   (Fun.myGetString(rs,"opis"));
				    	  w_sifpart.       setValue( new Integer( Fun.myGetInt    (rs,"sifpart") ) );
				    	  w_iznospl.       setValue( new Double ( Fun.myGetDouble (rs,"iznos"  )  ) );
				    	  
				    	  // datfak is read as yyyy-MM-dd text and parsed to a Date, which the
				    	  // field then shows in dateFormat.
				    	  w_datfak.        setValue(  datpom.parse (   Fun.myGetString(rs,"datfak") ) );
				    	  
				    	  
				    	  w_sifinv.        setValue( new Integer(  Fun.myGetInt    (rs,"sifrai") ) );
						}
						else
						{
				    	  w_iznospl.       setValue( new Double ( 0  )  );
						  w_sifpart.          setValue(new Integer(0)     );
						  w_datfak.           setValue(new Date());
						  w_sifinv.           setValue(new Integer(0)     );
						}

				}
				catch (Exception e) 
				{ e.printStackTrace(); 
				} finally{
					try {
						st.close();
					} catch (Exception e) {}
				}

			    /**
			     * Tablica izvora financiranja:
			     */		    
			    stats = getFileStats();
				// The model flags all three columns as editable; the table subclass below decides
				// cell by cell.
				final HcTableModel htm = new HcTableModel( stats, titles,
						new boolean [] {true,true,true} );
				
				// Makes the user fill each row from left to right. Column 1 (the name) is never
				// edited directly, any column after the code needs a code, and the amount needs a
				// name. For example, with an empty code, clicking the amount shows a red "enter
				// source code" message and opens no editor. When an edit is allowed, the row is
				// recorded in w_y and werrmsg is shown again.
				jt = new JTable( htm ) {
					public boolean isCellEditable( int row, int col ) 
					{
						if( col == 1 ) return false;
						
						String  pppp = new String("");
						// Cells start as "" strings and later hold Integer, String or Double
						// values, so toString().trim() works for each of them.
						pppp = jt.getValueAt(row,0).toString().trim();
						
						if( col > 0 && pppp.length() == 0)
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Unesi šifru izvora"));
							return false;
						}
						
						
						pppp = jt.getValueAt(row,1).toString().trim();

						if( col > 1 && pppp.length() == 0)
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Izvor financiranja sa tom šifrom ne postoji"));
							return false;
						}
						
						
						w_editor = 1;
						w_y =      row;										
						poruka.setText(werrmsg);
						poruka.setForeground(Color.green.darker());
						return true;
					}
				};
				
				
			      // Enter is mapped to selectNextColumnCell in all three input maps. Each Enter
			      // therefore commits the editor and moves right, and after the last column it
			      // wraps to the next row.
			      jt. getInputMap(JComponent.WHEN_FOCUSED).
		          put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		      
		          jt. getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
		            put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		          
		          jt. getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
		            put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		          
	            // With auto-resize off, the fixed widths below (120 + 502 + 120) are kept, and the
	            // scroll pane scrolls sideways when needed.
	            jt.   setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	            jt.   setRowSelectionAllowed(false);
	            jt.   setColumnSelectionAllowed(false);
	            jt.   setCellSelectionEnabled(false);
	            
	            
	           
	            /*
	             *  Formatiranje fonta headera tablice
	             */

				Font pomfont = new Font( "Dialog",Font.BOLD,12 );
				jt.getTableHeader().setFont(pomfont);
				
				
				// One multi-line header renderer is shared by every column.
				MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
				Enumeration enum1 = jt.getColumnModel().getColumns();				
				while (enum1.hasMoreElements()) {
					((TableColumn)enum1.nextElement()).setHeaderRenderer( h_renderer );
				}
				
				jt.getColumnModel().getColumn(0).setPreferredWidth(120);
				jt.getColumnModel().getColumn(1).setPreferredWidth(502);
				jt.getColumnModel().getColumn(2).setPreferredWidth(120);
				
				// Za Cells:
				
				DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
	            desnoba.setHorizontalAlignment(SwingConstants.RIGHT);
	            
	            DefaultTableCellRenderer lijevo = new DefaultTableCellRenderer();
	            lijevo.setHorizontalAlignment(SwingConstants.LEFT);
	            
	            

			    TableColumn sifizv = jt.getColumnModel().getColumn(0);
	            sifizv.setCellRenderer(desnoba);		

			    TableColumn nazizv = jt.getColumnModel().getColumn(1);
			    nazizv.setCellRenderer(lijevo);		
			
			    TableColumn iznos = jt.getColumnModel().getColumn(2);
			    iznos.setCellRenderer(desnoba);		

			    // Column 0 gets the editor that checks source codes and fills in their names, and
			    // column 2 gets the editor that turns the amount text into a Double.
			    sifizv.setCellEditor(  new Cell_0_Editor());
				nazizv.setCellEditor(  new Cell_1_Editor());
			    iznos.setCellEditor(   new Cell_3_Editor());
			 	    
			    
				JScrollPane jsp     = new JScrollPane( jt );
				
				JPanel panelGl =      new JPanel();
				JPanel panelUra =     new JPanel();
				
				panelUra.setBorder(BorderFactory.createTitledBorder(null, "Direktni trošak   ",
						TitledBorder.LEFT, TitledBorder.TOP,
						new java.awt.Font("Arial", 1, 12), new java.awt.Color(129, 158,
										184)));

			    
				JPanel panelIzv = new JPanel();
				
				panelIzv.setBorder(BorderFactory.createTitledBorder(null, "Izvori finaciranja   ",
						TitledBorder.LEFT, TitledBorder.TOP,
						new java.awt.Font("Arial", 1, 12), new java.awt.Color(129, 158,
										184)));
				
				
				/*
				 *  Dugmici 
				 */
				JPanel panelBtn = new JPanel();
				
				wok =       new JButton("OK");
				JButton wizlaz = new JButton("Izlaz");
				JButton whelp = new JButton("Pomoć");
				
				wok.setMnemonic(KeyEvent.VK_O);
				// Saves only after ctrl_all passes. Any failure in ins_data rolls back the
				// transaction and shows the error in a dialog.
				wok.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {

						poruka.setText(" ");
						if( ctrl_all() )
					    {
							poruka.setText(" ");
							boolean ok = false;
							
							try {
								
								// Switches con to IniXml.getConnection() with auto-commit off. The
								// counter update, the header write and the source rows in
								// ins_stavka then commit or roll back as one unit.
								con = IniXml.getConnection();
								con.setAutoCommit(false );
								
								ok = ins_data();
								
								if( ok == false )
								{
									// ins_data reports failure by returning false. Throwing here
									// sends that case to the same rollback path as an SQL error.
									throw new Exception(" Greska kod dodavanja  !!");
								}
								
								con.commit();
								
								poruka.setForeground(Color.green.darker());								
								poruka.setText("Podaci ažurirani");
								// Disabling OK after a commit stops a second click from inserting
								// another record.
								wok.setEnabled(false);
							}
							
							catch(Exception sqle)
							{
								try
								{
								  // Undoes every write made since auto-commit was turned off,
								  // including the tbroj counter change.
								  con.rollback();
								  con.setAutoCommit(true);
								  System.out.println("rollback");
								  Fun.ErrDialog(null,sqle.getLocalizedMessage() );
								}
								catch(Exception e1){}		
							}	
							
							// Restores auto-commit on both paths, so later lookups on con run
							// outside a transaction.
							try{ con.setAutoCommit(true); }catch(Exception e1){}
					    }							
						//============================================================================	
					}
				});
				wizlaz.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						
					  // dispose does not fire windowClosing, so the close-box listener above does
					  // not run when the user leaves through this button.
					  setVisible(false);
					  dispose();
					}

				});
				
				whelp.addActionListener(new ActionListener(){

					public void actionPerformed(ActionEvent A )
					{
					    // The help file path is built from the configured help directory and
					    // w_prghelp.
					    String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
					    
						try{			
							Fun.run(ppp);
					        }
							catch(Exception e)
							{ 
							  e.printStackTrace(); 
							}			
					}
				});

				JPanel por = new JPanel();
				por.setLayout(new GridLayout());
				por.add(poruka);
				por.setPreferredSize(new Dimension( 590, 20));
				
				// Each entry ties an edge or centre of a component to another component or to the
				// form. Components are referred to by the names passed to panelUra.add below, so
				// the two must match.
				String[] constraints_ufa =
				{
				   "l_redbru.top=form.top+10",
				   "l_redbru.left=form.left+10",

				   "w_redbru.vcenter=l_redbru.vcenter",
				   "w_redbru.left=l_redbru.right+38",
				   "w_redbru.right=w_redbru.left+50",

				   "l_godina.top=form.top+10",
				   "l_godina.left=w_redbru.right+10",

				   "w_godina.vcenter=l_redbru.vcenter", 
				   "w_godina.left=l_godina.right+8",
				   "w_godina.right=w_godina.left+33",
				   
				   
				   
				   "l_sifpart.top=l_redbru.bottom+16",
				   "l_sifpart.left=l_redbru.left",

				   "w_sifpart.vcenter=l_sifpart.vcenter", 
				   "w_sifpart.left=w_redbru.left",
				   "w_sifpart.right=w_sifpart.left+50",

				   "Csifpart.vcenter=l_sifpart.vcenter", 
				   "Csifpart.left=w_sifpart.right+8",
				   "Csifpart.right=Csifpart.left+400",


				   "l_brizvoda.top=l_sifpart.bottom+16",
				   "l_brizvoda.left=l_sifpart.left",
				   
				   "w_brizvoda.vcenter=l_brizvoda.vcenter",
				   "w_brizvoda.left=w_redbru.left",
				   "w_brizvoda.right=w_brizvoda.left+70",
				   
				   "l_datfak.top=l_brizvoda.top",
				   "l_datfak.left=w_brizvoda.right+28",
				   
				   "w_datfak.vcenter=l_datfak.vcenter", 
				   "w_datfak.left=l_datfak.right+8",				   
				   "w_datfak.right=w_datfak.left+70",
				   
				   "l_opis.top=l_datfak.bottom+16",				   
				   "l_opis.left=l_redbru.left",
				   
				   "opis_pane.top=l_opis.top",
				   "opis_pane.bottom=opis_pane.top+80",
				   "opis_pane.left=w_sifpart.left",
				   "opis_pane.right=Csifpart.right+175",

				   "l_iznospl.top=opis_pane.bottom+16",
				   "l_iznospl.left=l_redbru.left",
				   "w_iznospl.vcenter=l_iznospl.vcenter", 
				   "w_iznospl.left=w_redbru.left",

				   "l_sifinv.top=l_iznospl.bottom+16",
				   "l_sifinv.left=l_redbru.left",
				   "w_sifinv.vcenter=l_sifinv.vcenter", 
				   "w_sifinv.left=w_redbru.left",
				   "w_sifinv.right=w_sifinv.left+100",
				   "Csifinv.vcenter=l_sifinv.vcenter", 
				   "Csifinv.left=w_sifinv.right+16",

				};
				
				// The table's scroll pane fills the sources panel, with a 20-pixel gap at the top
				// and 15 at the bottom.
				String[] constraints_izvori = 
				{
						   "jsp.top=form.top+20",
						   "jsp.left=form.left",
						   "jsp.right=form.right",
						   "jsp.bottom=form.bottom-15"			   
				};
				
				// OK, Izlaz and Pomoć sit on one row: Izlaz is centred, with the other two 16
				// pixels to either side. The status line sits just above them.
				String[] constraints_btn = 
				{
						"por.bottom=wok.top-4",
						"por.hcenter=form.hcenter",						
						"wok.bottom=form.bottom-8",
						"wok.right=wizlaz.left-16",
						
						"wizlaz.bottom=wok.bottom",
						"wizlaz.top=wok.top",
						"wizlaz.hcenter=form.hcenter",
						
						"whelp.bottom=wok.bottom",
						"whelp.top=wok.top",
						"whelp.left=wizlaz.right+16",						
				};
				
				XmFormLayout mfm1 =  new XmFormLayout(constraints_ufa);
				panelUra. setLayout(mfm1);
				panelUra. setSize(new Dimension( 770, 300));
				
				XmFormLayout mfm2 =  new XmFormLayout(constraints_izvori);
				panelIzv. setLayout(mfm2);
				panelIzv. setPreferredSize(new Dimension( 770, 280));
				
				XmFormLayout mfm3 =  new XmFormLayout(constraints_btn);
				panelBtn. setLayout(mfm3);
				panelBtn. setPreferredSize(new Dimension( 770, 70));
				
				
				panelUra.add("l_redbru",      l_redbru);
				panelUra.add("w_redbru",      w_redbru);
				panelUra.add("l_godina",      l_godina);
				panelUra.add("w_godina",      w_godina);
				
				panelUra.add("l_sifpart",     l_sifpart);
				panelUra.add("w_sifpart",     w_sifpart);
				panelUra.add("Csifpart",      Csifpart);
				
				panelUra.add("l_opis",        l_opis);
				panelUra.add("opis_pane",     opis_pane);
				
				panelUra.add("l_iznospl",     l_iznospl);
				panelUra.add("w_iznospl",     w_iznospl);
				
			    panelUra.add("l_brizvoda",     l_brizvoda);
				panelUra.add("w_brizvoda",     w_brizvoda);
				
				panelUra.add("l_datfak",      l_datfak);
				panelUra.add("w_datfak",      w_datfak);
				
				panelUra.add("l_sifinv",      l_sifinv);
				panelUra.add("w_sifinv",      w_sifinv);
				panelUra.add("Csifinv",       Csifinv);
				
				
				panelIzv.add("jsp",           jsp);
				
				panelBtn.add("por",           por);
				panelBtn.add("whelp",         whelp);
				panelBtn.add("wok",           wok);
				panelBtn.add("wizlaz",        wizlaz);
				
			    // Disables the components placed directly in the sources panel, which here is only
			    // the scroll pane.
			    for (int i = 0; i < panelIzv.getComponents().length; i++) 
			    {
			    	panelIzv.getComponent(i).setEnabled(false);
				}
				
				
				panelGl.add(panelUra);
				panelGl.add(panelIzv);
				panelGl.add(panelBtn);				
				
				setContentPane (panelGl);				
				
				// In edit mode the source rows are loaded into the table after it exists, and year
				// and number are locked.
				if( w_ispravak > 0 )
				{
				  citaj_podatke();	
				  w_redbru.     setEditable( false );
				  w_redbru.     setEnabled( false );
				  w_godina.     setEditable( false );
				  w_godina.     setEnabled( false );
				}
			    
	}

		/**
		 * Required by ActionListener but empty; every button has its own anonymous listener.
		 */
		public void actionPerformed(ActionEvent e) {
		}
		
		//===============================================
		// kontrola cijele forme:
		//===============================================
		private boolean ctrl_all() 
		{
			// Checks run in this order: partner exists, statement number given, investment valid,
			// then the amounts add up. The first failure moves focus, sets the message and stops.
			if (!ctrl_sifpart()) {
				w_sifpart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Pogrešna  šifra partnera ! "));				
				return false;
			}
			
			// The statement number is required: empty text or exactly "0" is rejected.
			if( w_brizvoda.getText().trim().length() ==  0
				  || w_brizvoda.getText().trim().compareTo("0") == 0 )
			{
				w_brizvoda.requestFocus();
				werrmsg ="Unos broja izvoda je obavezan!";
				poruka.setForeground(Color.RED);
				poruka.setText(werrmsg);
				return false;
			}
			
			if (!ctrl_sifinv()) 
			{
				w_sifinv. requestFocus();
				return false;
			}
			
				suma = 0;
				double razlika = 0;
				
				// Only Double cells count toward the sum. Blank rows still hold "" strings, so the
				// cast fails and the empty catch skips them.
				for(int i=0;i<jt.getRowCount();i++)
				{ 			
				         try
		   		    	 {
						         suma += ((Double)jt. getValueAt (i,jt.convertColumnIndexToView(2))).doubleValue();
		   		    	 }
				         catch(Exception e){}
				}   
				
				// The sources must match the total to within 0.01. For example, 100.00 + 49.995
				// against a total of 150.00 leaves 0.005 and passes, while a total of 151.00
				// leaves 1.005 and blocks the save.
				razlika = Math.abs( suma  - MyDouble.parseDouble(w_iznospl.getText().trim()) );
				
				if(razlika > 0.01D )
				{
					 poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert("Rasporedite troškove! Suma izvora ne odgovara ukupnom iznosu, razlika = " + Fun.round( razlika ,2)));
					  return false;				
				}	

			return true;
		}

		
		
		/**
		 * Returns the financing-source name for a code in i_tizfin, for the current company. It
		 * gives "" when no row matches or when anything fails, for example when the code is not
		 * numeric. It also reassigns con.
		 */
		private String GetNaziv( String sifra )
		{
	       String nazfin = "";
	       
	       String poduzece = p_poduzece;
	       
		    try 
		    {
		      con = IniXml.getConnection();

		      String sql =
				"select nazfin"+
				"    from i_tizfin"+
				"  where poduzece = "+poduzece+
				"   and sifizf   = ?";
		      
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(sifra.trim()));
		      ResultSet rs = stmt_read.executeQuery();
		           
		      if( rs.next() )
		      {
		        nazfin =     Fun.myGetString(rs,"nazfin").trim();  
		      } 
		      
		      stmt_read.close();
		      rs.close();
		    }
		    catch (Exception sqle) 
		    {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		    
			return nazfin;
		}
		
		

		/**
		 *   Metoda za upis podataka
		 */
		private boolean ins_data()  
		{	
			// Passes the result of ins_stavka through and turns any exception into false, so the
			// OK handler's rollback covers it.
			try 
			{
				
				if( ins_stavka()== true )
				{
				  return true;
				}				
				return false;
			} catch (Exception sqle) 
	        {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
	          return false;	
	        }
			
			
		}
	
		/**
		 *   Upisujem stavku
		 */
		private boolean ins_stavka() 
		{
		    String ddd = "";
		    String dday = "";
		    String dmonth = "";
		    String dyear = "";
		    String novi_datum = "";
		    
		    try
		    {
		      // Turns the date text into yyyy-MM-dd by position: characters 0–1 are the day, 3–4
		      // the month, and everything from 6 the year. Shorter text throws; the error is only
		      // printed and novi_datum stays "".
		      ddd =        w_datfak.getText();           
		      dday =       ddd.substring(0, 2 );           
		      dmonth =     ddd.substring(3, 5 );           
		      dyear =      ddd.substring(6  );
		      novi_datum = dyear+"-"+dmonth+"-"+dday;
		    }
		    catch(Exception sqlf)  
		    {  System.out.println(sqlf); }
		    
			try
			{
			    String sqlstr="";
			    
				Statement st =       con.createStatement();
				
				// prvo tražim broj
				if( w_ispravak > 0 )
				{
					// Correction path. The amount is joined into the SQL as Java double text, and
					// the other values are bound. The six parameters must stay in the order set
					// below: date, partner, description, investment, year, number.
					sqlstr =  "update i_tufainv"+
					          "           set datfak      =   ?," +
					          "       sifpart     =   ?,"+
					          "       opis        =   ?,"+
					          "       iznos       =   "+MyDouble.parseDouble(w_iznospl.getText().trim())+","+
					          "       sifrai      =   ?"+
					          " where poduzece =      "+p_poduzece +
			                  "   and godina   =      ?" +
			                  "   and redbru   =      ?" ;
				}
				else
				{
					// New record: citaj_broj reads the counter and puts it into w_redbru, and
					// update_broj stores the counter plus one. Both run on the same transaction as
					// the insert, so a later failure rolls the counter back as well.
					if( citaj_broj()==false ) return false;
					update_broj();
				    // Insert path. Company, warehouse, amount and the trailing values are literals
				    // in the SQL. The six placeholders are year, number, date, partner,
				    // description and investment, in that order.
				    sqlstr  = 
						"insert  into  i_tufainv    "+
						" ( 		poduzece	, 		godina		, 		oj			, 		redbru		, 		datfak		, "+
						" 			sifpart   	, 		opis		, 		iznos		, 		rjeseno		, 		sifrai		, "+
						" 			sifugo		, 		investicija	, 		rjesenoi	) "+
						" values " +
						" ( " +			p_poduzece+", ?, "+p_skladiste+", ?, "+
				        	    "? , ?, ? ,"+
							    MyDouble.parseDouble(w_iznospl.getText().trim())+", "+
							    "8, ?, '"+"AN98'"+", "+1+", "+8+") ";
				}
				
			    // opis se prenosi kao parametar
			    PreparedStatement ps = con.prepareStatement(sqlstr);
			    if( w_ispravak > 0 )
			    {
			    	ps.setString(1, novi_datum);
			    	ps.setInt(2, cijeliBroj(w_sifpart));
			    	ps.setString(3, w_opis.getText().toString().trim());
			    	ps.setInt(4, cijeliBroj(w_sifinv));
			    	ps.setInt(5, cijeliBroj(w_godina));
			    	ps.setInt(6, cijeliBroj(w_redbru));
			    }
			    else
			    {
			    	ps.setInt(1, cijeliBroj(w_godina));
			    	ps.setInt(2, cijeliBroj(w_redbru));
			    	ps.setString(3, novi_datum);
			    	ps.setInt(4, cijeliBroj(w_sifpart));
			    	ps.setString(5, w_opis.getText().toString().trim());
			    	ps.setInt(6, cijeliBroj(w_sifinv));
			    }
			    ps.executeUpdate();
			    ps.close();


			    // Replaces every source row of this document. All dirtros = 1 rows for this
			    // company, warehouse, year and number are deleted, then written again from the
			    // table. Re-saving a correction therefore does not duplicate them.
			    sqlstr = 
			    "delete from i_tufaizvor "+
			    "  where poduzece =      "+p_poduzece +
				"   and oj       =      "+p_skladiste+
				"   and dirtros  =   1  "+
			    "   and godina   =      ?"+
				"   and redbru   =      ?" ;
			          
			    PreparedStatement psDel = con.prepareStatement(sqlstr);
			    psDel.setInt(1, cijeliBroj(w_godina));
			    psDel.setInt(2, cijeliBroj(w_redbru));
			    psDel.executeUpdate();
			    psDel.close();

			    /**
			     * Stavljam stavke:
			     */
			    int brsta = 0;
			    // First pass: one oznaka 1 row per table row that has a code. brsta is the table
			    // row index plus one, so blank rows in between leave gaps in the numbering.
			    for(int i=0;i<jt.getRowCount();i++)
			    { 	
			    	  if( jt.getValueAt(i,jt.convertColumnIndexToView(0)).toString().trim().compareTo("") != 0 )
			    	  {
			    	     	brsta = i+1;
			    	     	
							sqlstr = 
							"insert into i_tufaizvor (poduzece, oj, godina, redbru, sifizv, iznos, oznaka, brsta, dirtros "+
							")values ("+
							p_poduzece + ","+p_skladiste+",?,?,"+
							Integer.parseInt( jt.getValueAt(i,jt.convertColumnIndexToView(0)).toString())
							+ "," +
							((Double) jt. getValueAt (i,jt.convertColumnIndexToView(2))).doubleValue()+
							", 1, "+brsta+",1 )"
							;
							PreparedStatement psIzv = con.prepareStatement( sqlstr );
							psIzv.setInt(1, cijeliBroj(w_godina));
							psIzv.setInt(2, cijeliBroj(w_redbru));
							psIzv.executeUpdate();
							psIzv.close();
			    	  }
	            }  // end of for
			    /**
			     *   Stavljam broj izvoda
			     */
			    int a = 0;
			    // Second pass: one oznaka 2 row per coded table row, adding the converted date and
			    // the statement number. brsta continues from the first pass. For example, with
			    // codes in rows 0 and 2, the first pass uses 1 and 3 and this pass uses 4 and 5.
			    for( a=0; a < jt.getRowCount(); a++ )
			    { 	
			    	  if( jt.getValueAt(a, jt.convertColumnIndexToView(0)).toString().trim().compareTo("") != 0 )
			        	 	{
			    		        	brsta++;
									sqlstr = 
									"insert into i_tufaizvor (poduzece, oj, godina, redbru, sifizv, iznos, oznaka, datum, broizv, brsta, dirtros "+
									")values ("+
									p_poduzece + ","+p_skladiste+",?,?,"+
									Integer.parseInt( jt.getValueAt(a, jt.convertColumnIndexToView(0)).toString())
									+ "," +
									((Double) jt. getValueAt (a,jt.convertColumnIndexToView(2))).doubleValue()+
									", 2, ?, ?,"+brsta+",1 )"
									;
									PreparedStatement psBr = con.prepareStatement( sqlstr );
									psBr.setInt(1, cijeliBroj(w_godina));
									psBr.setInt(2, cijeliBroj(w_redbru));
									psBr.setString(3, novi_datum);
									psBr.setInt(4, cijeliBroj(w_brizvoda));
									psBr.executeUpdate();
									psBr.close();
			        		}	
	            }  // end of for
				
				// The message shows the number the record was saved under: the counter value in
				// new mode, or the unchanged number when correcting.
				poruka.setForeground(Color.green);
				poruka.setText("Podaci dodani pod rednim brojem "+w_redbru.getText().trim() );					
						
				st.close();
				return true;			
			} 
			catch (Exception sqle) 
	        {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
	            return false;	
	        }	
			
		}
	
		/**
		 * METODA ZA ČITANJE PODATAKA NA FORMI 
		 */		
		private boolean citaj_podatke()  
		{
		    try 
		    {
		      // Loads the oznaka 1 source rows together with their names from i_tizfin, ordered by
		      // code, into the table starting at row 0. Uses whichever connection con holds.
		      String sql =
				" select  sifizv,"+
				"          nazfin,"+
			    "          iznos "+
				"     from  i_tufaizvor t1, "+
			    "         i_tizfin    t2 "+
				" where t1.poduzece =    "+p_poduzece+
				
				"   and t1.godina   =    ?"+
				"   and t1.dirtros  =   1"+
				
				"   and t1.redbru   =    ?"+
				
				"   and t2.poduzece = t1.poduzece              "+
			    "   and t2.sifizf   = t1.sifizv                "+
				"   and oznaka      = 1                        "+				
		        " order by sifizv ";
		      
		      Fun. MyDebug(sql);
		      
		      PreparedStatement st = con.prepareStatement(sql);
		      st.setInt(1, cijeliBroj(w_godina));
		      st.setInt(2, cijeliBroj(w_redbru));
		      ResultSet rs = st.executeQuery();
		      int     w_rb = 0;
		      while( rs.next() )
		      {
		        // Takes the statement number from the oznaka 1 rows. The oznaka 2 query below
		        // overwrites it when such a row exists.
		        w_brizvoda.setValue(new Integer(Fun.myGetInt( rs, "broizv")) );
		          
		        jt.setValueAt( new Integer( Fun.myGetInt(rs,"sifizv") ),w_rb,0);
		        jt.setValueAt( new String(  Fun.myGetString(rs,"nazfin").trim() ),w_rb,1);
		        jt.setValueAt( new Double(Fun.myGetDouble(rs, "iznos" )), w_rb, 2);
		        w_rb++;
		      } 			
			  // punim i broj izvoda:
		      sql =
				" select broizv"+
				"    from  i_tufaizvor"+
			    " where poduzece =    "+p_poduzece+ 
			    "   and godina   =    ?"+
			    "   and dirtros  =   1"+
			    "   and redbru   =    ?"+
				"   and oznaka      = 2                        "; 	
			  
		      st.close();
		      st = con.prepareStatement(sql);
		      st.setInt(1, cijeliBroj(w_godina));
		      st.setInt(2, cijeliBroj(w_redbru));
		      rs = st.executeQuery();
		      if( rs.next() )
		      {
		        w_brizvoda.setValue(new Integer(Fun.myGetInt( rs, "broizv") ) );
		      }
		      
		      // After loading, focus goes to the description.
		      w_opis.requestFocus();
		      
		      rs.close();		     
		      st.close();

		      return true;
		    }
		    catch (Exception sqle) 
		    {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());		
		      return false;
		    }
			
		}
		
		
		/**
		 *    Prazni redovi tablice izvora
		 */
		private Object[][] getFileStats() 
		{
			// Fills the cells with "" rather than null, because isCellEditable, ctrl_all and the
			// editors call toString() on cell values.
			Object[][] results = new Object[ wbrojac ][3];
			
			for( int i = 0; i <  wbrojac; i++ ) 
			{
				results[i][0] = new String("");
				results[i][1] = new String("");
				results[i][2] = new String("");
			}
			return results;
		}
	
		/**
		 *   Renderer za brojeve
		 *   
		 */
		class DecimalRenderer extends DefaultTableCellRenderer 
		{
			  /**
			   * Formats Double cell values with the given pattern and aligns them right. A null
			   * value shows as empty text, and any other type fails the cast.
			   */
			  DecimalFormat formatter;
			  DecimalRenderer(String pattern) { this( new DecimalFormat(pattern) ); }
			  DecimalRenderer(DecimalFormat formatter) 
			  {    
				  this.formatter = formatter;
				  setHorizontalAlignment( SwingConstants.RIGHT );
			  }
			  public void setValue(Object value)  
			  {   
		          setText( (value==null) ? "" : formatter.format(((Double) value).doubleValue() ) );
			  }
		} 
		
		//------------------------------------------------
		// MAIN METODA
		//------------------------------------------------
		public void main_1(String[] args) throws ParseException {
			// Creates a new frame from the same arguments and makes it visible.
			frame = new Iu03p02_1(args);
			frame.setVisible(true);
		}
		
		/**
		 * Entry point. The args array must hold the ten values the constructor reads.
		 */
		public static void main(String[] args) throws ParseException {
			Iu03p02_1    m = new Iu03p02_1(args);
			m.main_1(args);
		}
		
		// ==============================================================
		class Cell_0_Editor extends AbstractCellEditor implements   TableCellEditor
		{
		   
			DecimalFormat    f_sifra =  new DecimalFormat("###0");
			JFormattedTextField  w_sifra =  new JFormattedTextField( f_sifra );
		    JComponent component;
		    
		    Cell_0_Editor()
		    {
		    	// The methods below cast this component to JFormattedTextField, so the source
		    	// picker must be of that type.
		    	component =    new TizvorFin_Combo(  null, p_poduzece, "10"  );
		    } 
			
			public 
		    Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
		    {
			     Fun.registerEnter(component);
			   
			    // A blank cell clears the editor; otherwise the current code is shown. All text is
			    // selected so that typing replaces it.
			    if( value.toString().compareTo("") == 0 ) ((JFormattedTextField)component).setValue(null);
			    else                                      ((JFormattedTextField)component).setValue(value);
			    
			    ((JFormattedTextField)component).setSelectionStart(0 );    
			  	((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length() );
			  	
			  	return  component;
		    }
		    
		    public Object getCellEditorValue() 
		    { 		    	
		    	// Returns the trimmed text as a String, so column 0 holds Strings after editing;
		    	// ins_stavka parses them with Integer.parseInt.
		    	return new String(((JFormattedTextField)component).getText().trim());	        
		    }	
		    
		    /**
		     * The code must be given and must not appear in any other row. When both hold, the
		     * name from GetNaziv goes into column 1. An unknown code is accepted with an empty
		     * name, and isCellEditable then refuses the amount with a "source does not exist"
		     * message.
		     */
		    public boolean stopCellEditing() 
		    { 				
		       String s = getCellEditorValue().toString().trim();

		       if( s.compareTo("")==0 ) 
		       {
		          werrmsg = Fun.Convert("Unos šifre izvora financiranja je obavezan !");
		          poruka.setForeground(Color.red);
		          poruka.setText(werrmsg);	
		          return false;
		       }
		       
		       for( int i=0; i< jt.getRowCount(); i++  )
		       { 	 
		    	 if( i !=  w_y )
		    	 {
		    		// Codes are compared as trimmed text, so an Integer loaded by citaj_podatke
		    		// and a typed String with the same digits count as duplicates.
		    		if( s.compareTo( jt.getValueAt(i,0).toString().trim() )==0)
				    {
						werrmsg = Fun.Convert("Ista šifra izvora financiranja smije se pojaviti samo jednom.");						         	 
						poruka.setForeground(Color.red);
						poruka.setText(werrmsg);	
					    return false;
				    }
		    	 }	
		      }
		  
		      String naziv = GetNaziv(s);
		      jt.setValueAt(new String( naziv ),w_y,1);
		      
		      werrmsg = "";
			  poruka.setText(werrmsg);
			  poruka.setForeground(Color.green.darker());
			  
		      return  super.stopCellEditing();
		     	    }
		
		 } // end of class Cell_0_Editor
		
		//================================== /Cell_1 ====================================
		/*
		 *  Definicija komponente za editiranje u drugoj koloni tabele
		 */
		public class Cell_1_Editor extends AbstractCellEditor implements   TableCellEditor 
		{
		  
			DecimalFormat  fnaziv = new DecimalFormat("###############################################" );
			
		    JComponent component =         new JFormattedTextField( fnaziv );
		    
		    public 
		    Component getTableCellEditorComponent(JTable   table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
		    {      
		    	
		    	Fun.registerEnter(component);
		    	if( value != null )
		    	{
		    	   ((JFormattedTextField)component).setValue( value.toString());
		    	}	
		  	   ((JFormattedTextField)component).setSelectionStart(0 );    
		  	   ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length() );  	  
				
		  	   return  component;
		    }
		    
		    
		    public 
		    Object getCellEditorValue() 
		    { 		    	
		    	return new String(((JFormattedTextField)component).getText().trim());	        
		    }	
		    
		    public 
		    boolean stopCellEditing() 
		    { 				
		      
		     	   // On commit, the column-1 text of row w_y is looked up again as a code through
		     	   // GetNaziv, and the result is written back to that column.
		     	   String sifra =   jt.getValueAt(w_y,jt.convertColumnIndexToView(1)).toString();
			       String naziv =   GetNaziv(sifra);
			       jt.setValueAt(new String( naziv ), w_y, jt. convertColumnIndexToView(1) );
			       
			       werrmsg = "";
				   poruka.setText(werrmsg);
				   poruka.setForeground(Color.green.darker());
			       
			       // Resets w_y to the row the JTable is editing.
			       w_y =  jt.getEditingRow();
		       
			       return  super.stopCellEditing();		    
		     	    }
		    
		    
		 } // end of class Cell_1_Editor

	private class Cell_3_Editor extends AbstractCellEditor implements   TableCellEditor 
	{
		/**
		 * Amount pattern with grouping and two decimals.
		 */
		DecimalFormat kune =    new DecimalFormat("##,###,##0.00");
	       
		JComponent component =       new JFormattedTextField(kune);
		   
		public 
		Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
		{
			    Fun.registerEnter(component);
			    if( value.toString().compareTo("") == 0 ) ((JFormattedTextField)component).setValue(null);
			    else                                      ((JFormattedTextField)component).setValue(value);
			    
			    ((JFormattedTextField)component).setSelectionStart(0 );    
			  	((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length() );
			  	
			  	return  component;
		}
		
		public 
		Object getCellEditorValue() 
		{ 
			// The text is parsed with MyDouble.parseDouble, so column 2 holds Double values that
			// ctrl_all and ins_stavka cast.
			String ppp = ((JTextField)component).getText();
		    Double ppd =  new Double(MyDouble.parseDouble(ppp));
		    return ppd;
		}	
		
		
	    public 
	    boolean stopCellEditing() 
	    { 				
	        // Moves w_y one row down, ready for the next row when Enter wraps past the amount
	        // column.
	        w_y++;
	    	w_editor =    0;    
	    	
		  
	    	return  super.stopCellEditing();		    
	    }
		 
	} // end of class Cell_3_
	
	
	/*******************************************************************
	 *     metoda za kontrolu ispravnosti Šifre investicije
	 *******************************************************************/	
	private int cijeliBroj(JFormattedTextField polje)
	{
		// Throws NumberFormatException on empty or non-digit text. Callers depend on their own
		// catch blocks, or on an earlier check, to handle that.
		return Integer.parseInt(polje.getText().trim());
	}

	 private boolean ctrl_sifinv()
	  {
	     // An empty investment code is rejected first, and code longer than eight characters next,
	     // which matches the eight-digit field pattern.
	     if( w_sifinv.getText().trim().length() == 0 )
	      {
	  	    w_sifinv.requestFocus();
	  		werrmsg ="Unos investicije je obavezan!";
	  		poruka.setForeground(Color.RED);
			poruka.setText(werrmsg);
	  		return false;
	  	}  
	     if( w_sifinv.getText().trim().length() > 8 )
	     {
	  	    w_sifinv.requestFocus();
	  		werrmsg = Fun.Convert("[ifra investicije smije imati najvi{e 8 znamenki");
	  		poruka.setForeground(Color.RED);
			poruka.setText(werrmsg);
	  		return false;	  	    
	     }	     
		    try 
		    {
		      // Checks that the investment code exists in i_tinvest for the current company. It
		      // also reassigns con.
		      con = IniXml.getConnection();

		      String sql =
				"select sifrai,"+
				"        nazivi"+
				"    from i_tinvest"+
				"  where poduzece = "+p_poduzece+
				"   and sifrai   = ?";
		      
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, cijeliBroj(w_sifinv));
		      ResultSet rs = stmt_read.executeQuery();
		           
		      if( !rs.next() )
		      {
		  	    werrmsg = Fun.Convert("[ifra investicije ne postoji");
		  		poruka.setForeground(Color.RED);
				poruka.setText(werrmsg);
		  		return false;	 
		      } 
		      stmt_read.close();
		      rs.close();
		    }
		    catch (Exception sqle) 
		    {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
	         return true;
	}
	 
	 //================================================================================
		//     metoda za kontrolu šifre partnera
		//================================================================================
		public boolean ctrl_sifpart() 
		{
			// Returns true only when tpartner has a row for this company and partner code. A
			// missing row, a non-numeric code or any SQL error returns false.
			try 
			{
				String sql =
				"select *"+
				"   from tpartner "+
				" where        poduzece = "+p_poduzece+
				"   and sifpart  = ?";
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, cijeliBroj(w_sifpart));
				ResultSet rs = stmt_read.executeQuery();
			   if (!rs.next() ) 
			   {
			    rs.close();
			    stmt_read.close();
			    return false;
			   }
			    rs.close();
			    stmt_read.close();
				return true;
			} 
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 
			return false;
		}
	 
		/**
		 * Trazim zadnji dodijeljeni broj:
		 */
		private boolean citaj_broj() 
		{
		    try 
		    {
		      // Reads the document counter for this company and year with sifdok 460. When found,
		      // it becomes the new record's number in insert_redbru and w_redbru. When missing,
		      // the user is told to register the counter and false stops the save.
		      String sql =
				"select broj"+
				"          from tbroj"+
				"        where poduzece  = "+p_poduzece+
				"   and godina    = ?"+
				"   and sifdok    =  460 ";

		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, cijeliBroj(w_godina));
		      ResultSet rs = stmt_read.executeQuery();
		           
		      if( rs.next() )
		      {
		    	  insert_redbru =   Integer.parseInt(rs.getString("broj"));
		    	  w_redbru.setValue(new Integer( insert_redbru ) );
			      rs.close();
			      stmt_read.close();
		    	  return true;
		      } 
		      
    	  poruka.setForeground(Color.red);
    	  poruka.setText(Fun.Convert("Brojač za godinu "+w_godina.getText()+" nije prijavljen. Molimo da u Matičnima prijavite Broj dokumenta 460 za određenu godinu"));
		      
		      rs.close();
		      stmt_read.close();
		      return false;
		    }
		    catch (Exception sqle) 
		    {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
		
		return true;
	}

	private boolean update_broj()
	{
	  try 
	  {
		
	   // Stores the next free number. For example, if citaj_broj read 41, the record gets number
	   // 41 and tbroj now holds 42. Errors are only printed, and true is returned either way.
	   PreparedStatement stmt =    con.prepareStatement (
		"update tbroj "+
	    "        set broj = ? "+
	    "      where poduzece  = "+p_poduzece+
		"   and godina    = ?"+
		"   and sifdok    =  460 ");
		        
	   stmt.setInt(1, (insert_redbru+1));
	   stmt.setInt(2, cijeliBroj(w_godina));
	   stmt.executeUpdate();
	  }
	  catch (Exception sqle) 
      {         	
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      return true;
	}
		
			
}//end of class
