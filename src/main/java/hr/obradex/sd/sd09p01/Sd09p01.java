/*
 * Shows tfinau rows with oznakadp 10 and brprenos 0 for the company, year and shop passed in args,
 * with partner names from tpartner and a checkbox column backed by the daliprt column. The
 * constructor reads settings through IniXml, opens the one JDBC Connection kept in con, loads rows
 * with getFileStats and wires the buttons, and every later query uses that connection and the w_
 * fields. Ticking a single box writes at once through oznaci_daliprt and adjusts the running total
 * d_sumupl. The bulk actions (oznaci_sve, provjeri_uplate, obrisi_uplatu) write first and then
 * call pomrefresh, which reloads the table and recomputes the total with get_suma. The remaining
 * buttons pass the same parameters, and this frame, to Sd09p01_1, _2, _3 and _5 once Autorizacija
 * approves them.
 */
package hr.obradex.sd.sd09p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Sd09p01  extends MyJFrame {

 
  /**
   * Serves as the key passed to Fun.GetChk and as the base name of the help PDF opened by the help
   * button.
   */
  public String w_prghelp = "Sd09p01";
  public String helpDirectory = "";          
  public String databaseDirectory = "";       
  public String sNameOfPdf = "";
  public String acrobatpath = "";            
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Opened once in the constructor and shared by every query and update here. It stays null if
   * opening fails, and it is closed by the exit button or when the window closes.
   */
  public Connection con ;
  public int  wbrojac = 0 ;
  protected JLabel poruka ;      
  /**
   * Spliced into the listing and bulk-select SQL after the fixed filters and before the ordering.
   * Any value must therefore continue the where clause with a leading space. It is public and only
   * read in this class.
   */
  public String   sql_where = " " ;

  /**
   * The w_ fields are filled from args in the constructor. w_poduzece, w_godina and w_trgovina are
   * pasted into SQL text, so they must hold numeric text. w_trgovina is also parsed with
   * Integer.parseInt when rows are ticked.
   */
  public String   w_poduzece = "0" ;
  public String   w_nivo     = "0" ;
  public String   w_skladiste= "0" ;
  public String   w_trgovina = "0" ;
  public String   w_godina   = "0" ;
  public String   w_status   = "0" ;
  public String   w_operater = "" ;
  /**
   * The trimmed operating-system login name, compared with tfinau.usernm on deletes when
   * kontrolausername is set.
   */
  String          username   = ""  ;
  
  public JFormattedTextField w_sumupl;
  /**
   * Running total of iznos over ticked rows. It is reloaded from get_suma at start and on every
   * refresh, and oznaci_daliprt moves it up or down for each single checkbox change.
   */
  public double d_sumupl = 0. ;
  /**
   * Lets the anonymous listeners hand this frame to the other screens' main methods.
   */
  public Sd09p01 tf;
  public JTable jt ;
  /**
   * Eight headings whose order must match the order getFileStats adds values to each row. Every
   * hard-coded column index from 0 to 7 in this file relies on that order.
   */
  Vector vnames ;
  /**
   * Used only by pomrefresh. The first table built in the constructor gets its own model from the
   * Vector constructor.
   */
  DefaultTableModel _model = new DefaultTableModel();
  /**
   * Set when Fun.GetChk returns 1 for this screen. obrisi_uplatu then only touches rows whose
   * usernm equals username.
   */
  boolean kontrolausername = false;

  /**
   * Needs at least seven arguments; fewer make the args reads throw
   * ArrayIndexOutOfBoundsException. The order of steps matters: settings are read before
   * connecting, and the connection must exist before Fun.GetChk and getFileStats use it. The
   * poruka label is created after the listeners that use it, which is harmless because they only
   * run once the window is shown.
   */
  @SuppressWarnings("serial")
public Sd09p01(String[] args) {

	super.setTitle(Fun.Convert("Prikaz automatskih uplata dobavlja~ima")); 
	setLocation(110, 100);
	setSize(840, 555);
	tf = this;
	// Closing the window closes the shared connection. Any exception, including one from a null
	// con, is swallowed so the window still closes.
	addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
    	  try {
			  con.close() ;  
	      }
    	  catch (Exception e1) {
		  }
      }
    });

    // Argument order is company, level, warehouse, shop, year, status, operator.
    w_poduzece = args[0] ;
    w_nivo     = args[1] ;
    w_skladiste= args[2] ;
    w_trgovina = args[3] ;
    w_godina   = args[4] ;
    w_status   = args[5] ;
    w_operater = args[6] ;
    username = System.getProperty("user.name").trim();
//-----------------------CITANJE  INI   DATOTEKE--------------------------------------- 

	try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
	// Each missing key yields "N/A". For example, a missing dbDriver makes Class.forName("N/A")
	// throw, and the catch below only prints it.
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");	
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");		
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");			
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");


    //Now create a connection
    try {
       String databaseDriverName = dbDriver;    
       // Loads the JDBC driver class named in the settings before DriverManager is asked for a
       // connection.
       Class.forName( databaseDriverName ).newInstance();     
       con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);             
    } 
    catch (Exception sqle) { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    if (Fun.GetChk(con,w_poduzece,w_prghelp,1) == 1) {kontrolausername = true;
    }
    Vector stats = getFileStats();
    vnames = new Vector() ;
    vnames.add(Fun.Convert("Sel."))  ;
    vnames.add(Fun.Convert("Izvod")) ;
    vnames.add(Fun.Convert("Veza"))  ;
    vnames.add(Fun.Convert("Partner")) ;
    vnames.add(Fun.Convert("Naziv partnera")) ;
    vnames.add(Fun.Convert("Iznos"))    ;
    vnames.add(Fun.Convert("Datum"))   ;
    vnames.add(Fun.Convert("Konto"))   ;

    //Create the table; only the selection column is editable
	jt = new JTable( stats ,vnames) {
	    public boolean isCellEditable(int rowIndex, int mColIndex) {
	    	if(mColIndex > 0) return false ;
	    	else              return true ;
	    }
	};
	// With auto-resize off, the preferred widths below add up to 40+50+70+60+255+100+80+130 = 785
	// pixels. A narrower window scrolls horizontally instead of squeezing the columns.
	jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed (false);
	JScrollPane  jsp    = new JScrollPane(jt);               
    Font pomfont = new Font("Dialog", Font.BOLD, 15); 
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(40);
    jt.getColumnModel().getColumn(1).setPreferredWidth(50);
    jt.getColumnModel().getColumn(2).setPreferredWidth(70);
    jt.getColumnModel().getColumn(3).setPreferredWidth(60);
    jt.getColumnModel().getColumn(4).setPreferredWidth(255);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    jt.getColumnModel().getColumn(7).setPreferredWidth(130);

//                                                                        Nov header
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer() ;
	// Gives every column the same multi-line header renderer so headings can wrap.
	java.util.Enumeration columns = jt.getColumnModel().getColumns();
	while (columns.hasMoreElements()) {((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);}
    DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT );

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER );

    DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT   );

	// Groups thousands and always shows two decimals. For example, 1234567.5 prints as
	// 1,234,567.50 when the default locale uses comma grouping and a period decimal.
	DecimalFormat kune      = new DecimalFormat("###,###,##0.00");

    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(new CheckCellRenderer());

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_right);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(new DecimalRenderer(kune));

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(new DateRenderer());

    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(renderer_left);

    // Each click in column 0 goes through this editor, which writes daliprt to the database
    // immediately rather than waiting for a save.
    namecol0.setCellEditor(new Cell_0_Editor());
    //---------------------------BUTTONS----------------------------
    final JButton JB_knjizi      = new JButton(Fun.Convert("Proknji`i"))           ;
    JB_knjizi.setMnemonic(KeyEvent.VK_K);

    final JButton JB_xmas      = new JButton("<html><center>Masovno<br>Knji\u017eenje</center></html>")           ;
    JB_xmas.setMnemonic(KeyEvent.VK_S);
    
    final JButton JB_provjera      = new JButton(Fun.Convert("Provjera"))           ;
    JB_provjera.setMnemonic(KeyEvent.VK_R)  ;

    final JButton JB_stampa      = new JButton(Fun.Convert("[tampa"))           ;
    JB_stampa.setMnemonic(KeyEvent.VK_M)  ;

    final JButton JB_brisi    = new JButton(Fun.Convert("Bri{i"))      ;
    JB_brisi.setMnemonic(KeyEvent.VK_B)   ;

    final JButton JB_dsve       = new JButton(Fun.Convert("-Sve"))   ;
    JB_dsve.setMnemonic(KeyEvent.VK_MINUS)   ;

    final JButton JB_ssve       = new JButton(Fun.Convert("+Sve"))     ;
    JB_ssve.setMnemonic(KeyEvent.VK_PLUS)   ;

    final JButton JB_trazi  = new JButton(Fun.Convert("Tra`i")) ;
    JB_trazi.setMnemonic(KeyEvent.VK_T)   ;

    final JButton JB_refres     = new JButton(Fun.Convert("Osvije`i"))      ;
    JB_refres.setMnemonic(KeyEvent.VK_O)   ;

    final JButton JB_exit          = new JButton("Izlaz")     ;
    JB_exit.setMnemonic(KeyEvent.VK_I)   ;

    final JButton JB_help          = new JButton(Fun.Convert("Pomo}"))      ;
    JB_help.setMnemonic(KeyEvent.VK_P)   ;


//----------------------------------------------------------------------------
//                                knjizi
//----------------------------------------------------------------------------
	JB_knjizi.addActionListener(new java.awt.event.ActionListener() {
	  // Builds the eight-slot parameter array. Slot 6 names the screen that Autorizacija checks,
	  // and slot 7 gets the operator only after approval, just before Sd09p01_3.main receives the
	  // array and this frame.
	  public void actionPerformed(ActionEvent event) {
			String[] par = { "" , "" ,"" ,"" ,"" ,"" ,"","" };
			par[0] = w_poduzece ;
			par[1] = w_nivo     ;
			par[2] = w_skladiste;
			par[3] = w_trgovina ;
			par[4] = w_godina   ;
			par[5] = w_status   ;
			par[6] = "Sd09p01_3" ;
	      	if(Autorizacija.Autorizacija(par))
	      		{
				 try { par[7] = w_operater ;	      		
					   Sd09p01_3.main(par,tf);
			           // Clears any earlier status message, for example the count left by the
			           // check button.
			           poruka.setForeground(Color.red);
			           poruka.setText(Fun.Convert(" "));
		         } catch (Exception er) { er.printStackTrace();Fun.ErrDialog(null,er.getLocalizedMessage());}
		}
		else
	    {
		   Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"))   ;
	    }	  
	  }
	});

    //----------------------------------------------------------------------------
    //                                xmas
    //----------------------------------------------------------------------------
    	JB_xmas.addActionListener(new java.awt.event.ActionListener() {
    	  // Same pattern as the button above: authorize on "Sd09p01_5", then open that screen with
    	  // the operator in slot 7 and this frame.
    	  public void actionPerformed(ActionEvent event) {
    			String[] par = { "" , "" ,"" ,"" ,"" ,"" ,"","" };
    			par[0] = w_poduzece ;
    			par[1] = w_nivo     ;
    			par[2] = w_skladiste;
    			par[3] = w_trgovina ;
    			par[4] = w_godina   ;
    			par[5] = w_status   ;
    			par[6] = "Sd09p01_5" ;
    	      	if(Autorizacija.Autorizacija(par))
    	      		{
    				 try { par[7] = w_operater ;	      		
      					  Sd09p01_5.main(par,tf);
    			           poruka.setForeground(Color.red);
    			           poruka.setText(Fun.Convert(" "));
    		         } catch (Exception er) { er.printStackTrace();Fun.ErrDialog(null,er.getLocalizedMessage());}
    		}
    		else
    	    {
    		   Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"))   ;
    	    }	  
    	  }
    	});
//----------------------------------------------------------------------------
//                        stampa
//----------------------------------------------------------------------------
	JB_stampa.addActionListener(new java.awt.event.ActionListener() {
	  // Authorizes on "Sd09p01_2" and then constructs that class with the eight-slot array.
	  // Exceptions are printed and shown in an error dialog.
	  public void actionPerformed(ActionEvent event) {
			String[] par =  { "" , "" ,"" ,"" ,"" ,"" ,"","" };
			par[0] = w_poduzece ;
			par[1] = w_nivo     ;
			par[2] = w_skladiste;
			par[3] = w_trgovina ;
			par[4] = w_godina  ;
			par[5] = w_status   ;
			par[6] = "Sd09p01_2" ;
	      	if(Autorizacija.Autorizacija(par))
	      		{
				 try { par[7] = w_operater ;	      		
			           Sd09p01_2 rep = new Sd09p01_2(par);
			          	rep.getClass().getName();
			           poruka.setForeground(Color.red);
			           poruka.setText(Fun.Convert(" "));
		         } catch (Exception er) { er.printStackTrace();Fun.ErrDialog(null,er.getLocalizedMessage());}
		}
		else
	    {
		   Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"))   ;
	    }	  
	  }
	});
//----------------------------------------------------------------------------
//                                Provjera
//----------------------------------------------------------------------------
	JB_provjera.addActionListener(new java.awt.event.ActionListener() {
	  // Reloads only after provjeri_uplate succeeds. If it throws, its transaction has already
	  // been rolled back, and the error is shown without refreshing.
	  public void actionPerformed(ActionEvent event) {
			try {
				   provjeri_uplate() ;
		           pomrefresh() ;

		    } 
			catch (Exception ep) {
				 Fun.ErrDialog(null,ep.getLocalizedMessage());
			}
	  }
	});
//----------------------------------------------------------------------------
//                              brisi
//----------------------------------------------------------------------------
	JB_brisi.addActionListener(new java.awt.event.ActionListener() {
		// After confirmation, every ticked row is deleted one by one, and the table is reloaded
		// once at the end. Cancelling the dialog changes nothing.
		public void actionPerformed(ActionEvent event) {
			try {				
		    	 if (Fun.DaNeDialog(null, Fun.Convert("@eli{ li stvarno obrisati ozna~ene uplate?"))){
		           for (int i = 0; i < jt.getRowCount() ; i++) { 
			    	    // convertColumnIndexToView maps model columns 0, 1 and 2 to their current
			    	    // view positions, because getValueAt takes a view index and the user may
			    	    // drag columns. The Boolean and Long casts hold because getFileStats
			    	    // builds those columns with those types.
			    	    if(((Boolean)jt.getValueAt(i,jt.convertColumnIndexToView(0))).booleanValue() ) {
				    	    Long br = (Long)jt.getValueAt(i,jt.convertColumnIndexToView(1)) ;
				    	    Long veza = (Long)jt.getValueAt(i,jt.convertColumnIndexToView(2)) ;
				    	    obrisi_uplatu(br,veza) ;
			                }
		        }
		           pomrefresh()           ;
 		        }
			}
					catch (Exception ep) {
						 Fun.ErrDialog(null,ep.getLocalizedMessage());
					}
		}
	});
//----------------------------------------------------------------------------
//                                dsve
//----------------------------------------------------------------------------
	JB_dsve.addActionListener(new java.awt.event.ActionListener() {
	  // Clears daliprt on every row matching the listing filters. The refresh then reloads the
	  // rows and recomputes the total, since oznaci_sve does not touch d_sumupl.
	  public void actionPerformed(ActionEvent event) {
	    	try {oznaci_sve(false) ;
                 pomrefresh()      ;
	    	} 
	    	catch (Exception er) {er.printStackTrace();
	                              Fun.ErrDialog(null,er.getLocalizedMessage());
	                             }
	  }
	});
//----------------------------------------------------------------------------
//                               ssve
//----------------------------------------------------------------------------
	JB_ssve.addActionListener(new java.awt.event.ActionListener() {
		// Ticks every row matching the listing filters and then reloads, so the total comes from
		// get_suma.
		public void actionPerformed(ActionEvent event) {
			try {oznaci_sve(true) ;
		         pomrefresh()     ;
			} 
			catch (Exception er) {er.printStackTrace();
	                              Fun.ErrDialog(null,er.getLocalizedMessage());
	                             }
		}
	});
//----------------------------------------------------------------------------
//                               trazi
//----------------------------------------------------------------------------
	JB_trazi.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// Unlike the other screens, this gets a seven-slot array without the operator. Its
			// errors are only printed, not shown.
			String[] par = { "" , "" ,"" ,"" ,"" ,"" ,"" }; 
			par[0] = w_poduzece ;
			par[1] = w_nivo     ;
			par[2] = w_skladiste;
			par[3] = w_trgovina ;
			par[4] = w_godina   ;
			par[5] = w_status   ;
			par[6] = "Sd09p01_1" ;
	      	if(Autorizacija.Autorizacija(par))
	      	{			
				try {Sd09p01_1.main(par,tf);
			         poruka.setForeground(Color.red);
			         poruka.setText(Fun.Convert(" "));
			    } catch (Exception ep) { ep.printStackTrace();} 
			}
			else
		    {
			   Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"))   ;
		    }	  
		}
	});
//----------------------------------------------------------------------------
//                               refres
//----------------------------------------------------------------------------
	JB_refres.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    // Reloads rows and total from the database and clears the status message.
		    pomrefresh() ;
 		     poruka.setForeground(Color.red);
  	        poruka.setText(Fun.Convert(" "));
		}
	});
//---------------------------------------------------------------------------
//                               exit
//---------------------------------------------------------------------------
	JB_exit.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        // Close errors, including a null connection, are ignored so the frame is always hidden
	        // and disposed.
	        try { con.close(); } catch (Exception ex) { }
	        setVisible(false);
	        dispose();
	      }
	  });
//---------------------------------------------------------------------------
//                               help
//---------------------------------------------------------------------------
	JB_help.addActionListener(new java.awt.event.ActionListener() {
	  public void actionPerformed(ActionEvent event) {

			// For example, a helpDirectory of /doc gives /doc/Sd09p01.pdf. A missing setting gives
			// N/A/Sd09p01.pdf.
			String[] ppp = {helpDirectory + "/"  + w_prghelp +    ".pdf"};
			try {
				    Fun.run(ppp);
				} 
			    catch (Exception e) {
					e.printStackTrace();
				}
	  }
	});
//---------------------------------------------------------------------------
//                             PANELI
//---------------------------------------------------------------------------
      poruka = new javax.swing.JLabel(" ");
      poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    // The total field uses the same two-decimal format as the amount column and starts with
    // get_suma's value.
    w_sumupl = new JFormattedTextField(kune);
    d_sumupl = get_suma() ;
    w_sumupl.setValue(new Double(d_sumupl));
	w_sumupl.setHorizontalAlignment(JFormattedTextField.RIGHT  );
	JLabel l_sumupl = new JLabel(Fun.Convert("Suma po uplatama")); l_sumupl.setLabelFor(w_sumupl);
	w_sumupl.setEditable(false);
    w_sumupl.setPreferredSize(new Dimension(100, 16));

    // These panels keep JPanel's default FlowLayout, so their components sit side by side in the
    // order they are added.
    JPanel p1 = new JPanel();
    p1.add(l_sumupl,BorderLayout.NORTH);
    p1.add(w_sumupl,BorderLayout.NORTH);

    JPanel ppor = new JPanel();
    ppor.add(poruka,BorderLayout.CENTER);
       
    JPanel p = new JPanel();
    p.add(JB_knjizi,BorderLayout.CENTER);
    p.add(JB_xmas,BorderLayout.CENTER);
    p.add(JB_provjera,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_brisi  ,BorderLayout.CENTER);
    p.add(JB_dsve   ,BorderLayout.CENTER);
    p.add(JB_ssve   ,BorderLayout.CENTER);
    p.add(JB_trazi  ,BorderLayout.CENTER);  
    p.add(JB_refres ,BorderLayout.CENTER);
    p.add(JB_exit   ,BorderLayout.CENTER);
    p.add(JB_help   ,BorderLayout.CENTER);
    Container contentPane = getContentPane();
    // Stacks table, total, message line and button row from top to bottom.
    BoxLayout pgBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS );    
    contentPane.setLayout(pgBox);    
    contentPane.add(jsp);
    contentPane.add(p1);
    contentPane.add(ppor);
    contentPane.add(p);
    
 	Fun.center(this);
  	
  }
  //------------------------Cell Editors------------------------------- 

  // Checkbox editor that writes the selection flag straight to the database
  class Cell_0_Editor extends JCheckBox implements TableCellEditor  {
	  /**
	   * Holds the CellEditorListener that JTable registers when editing starts. fireEditingStopped
	   * notifies it so the table stores getCellEditorValue into column 0.
	   */
	  protected EventListenerList listenerList = new EventListenerList();
	  protected ChangeEvent changeEvent = new ChangeEvent(this);

	  public Cell_0_Editor() {
	    super();
	    addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent event) {
	   	    // oznaci_daliprt runs before fireEditingStopped because it reads the amount with
	   	    // jt.getEditingRow(). Once editing stops, that row index is no longer the edited row.
	   	    boolean st = Cell_0_Editor.this.isSelected() ;
    	    Long br    = (Long)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(1)) ;
    	    Long veza  = (Long)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(2)) ;
    	    oznaci_daliprt(br,veza,st) ;
	        fireEditingStopped();
	      }
	    });
	  }

	  public void addCellEditorListener(CellEditorListener l) {
	    listenerList.add(CellEditorListener.class, l);
	  }

	  public void removeCellEditorListener(CellEditorListener l) {
	    listenerList.remove(CellEditorListener.class, l);
	  }

	  protected void fireEditingStopped() {
	    // The listener array alternates class and listener. When a class entry matches at i, its
	    // listener sits at i+1.
	    Object[] listeners = listenerList.getListenerList();
	    for (int i = 0; i < listeners.length; i++) {
	      if (listeners[i] == CellEditorListener.class) {
	        ((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
	      }
	    }
	  }


	  protected void fireEditingCanceled() {
	    Object[] listeners = listenerList.getListenerList();
	    for (int i = 0; i < listeners.length; i++) {
	      if (listeners[i] == CellEditorListener.class) {
	        ((CellEditorListener) listeners[i + 1]).editingCanceled(changeEvent);
	      }
	    }
	  }

	  public void cancelCellEditing() {
	    fireEditingCanceled();
	  }

	  /**
	   * Always accepts the stop, so the table never keeps the editor open.
	   */
	  public boolean stopCellEditing() {
	    fireEditingStopped();
	    return true;
	  }

	  public boolean isCellEditable(EventObject event) {
	    return true;
	  }

	  public boolean shouldSelectCell(EventObject event) {
	    return true;
	  }

	  public Object getCellEditorValue() {
	    // The value JTable writes back into the model's column 0 after editing stops.
	    return new Boolean(isSelected());
	  }

	  public Component getTableCellEditorComponent(JTable table,
			  									   Object value, 
			  									   boolean isSelected,
			  									   int row, 
			  									   int column) {
	    // Shows the cell's current Boolean. A null or non-Boolean value throws inside the try,
	    // which only prints the message and leaves the checkbox as it was.
	    try {
	    	setSelected(((Boolean) value).booleanValue());
 	    } 
	    catch (Exception e) {
	    	System.out.println(e.getMessage());
	    }
	    return this;
	  }
	}

	/**
	 * A single checkbox instance paints every cell of column 0 and is reconfigured for each cell
	 * before painting.
	 */
	@SuppressWarnings("serial")
	class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
 	  protected Border m_noFocusBorder; 
	  public CheckCellRenderer() {
		  m_noFocusBorder = new EmptyBorder(1, 2, 1, 2); 
	      setOpaque(true);
		  setBorder(m_noFocusBorder);
		}

	  public Component getTableCellRendererComponent(JTable table,
			  										 Object value, 
			  										 boolean isSelected , 
			  										 boolean hasFocus,
			  										 int row, 
			  										 int column) {
			// A value that is not a Boolean leaves the check state from whichever cell was painted
			// before.
			if (value instanceof Boolean) {
			    Boolean b = (Boolean) value;
			    setSelected(b.booleanValue());
			}

			// Selection colours apply only to a selected cell without focus. The focused cell
			// keeps normal colours and gets the look-and-feel focus border instead.
			setBackground(isSelected&&!hasFocus ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected&&!hasFocus ? table.getSelectionForeground() : table.getForeground());
			setFont(table.getFont());
			setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder"): m_noFocusBorder);
			return this;
	  }
	}
  //---------------------------PROCEDURE----------------------------
  
  public Vector getFileStats() {

	  // Selects rows for this company and year whose oj is 0 or this shop, with oznakadp 10 and
	  // brprenos 0. The left join keeps rows that have no partner record. sql_where is appended
	  // before ordering by broizv then veza. Any exception returns null instead of a list.
	  try {
			String sql = "select "
	   					+" tfinau.* , "
	   					+"       tpartner.nazpart1 "
	   					+" from "
	   					+"     tfinau " 
						+"left join tpartner on "
					    +"                     tpartner.poduzece  = tfinau.poduzece and "
					    +"               tpartner.sifpart   = tfinau.sifpart "
                        +"where tfinau.poduzece = "+w_poduzece 
						+"  and tfinau.godina   = "+w_godina  
						+"  and (tfinau.oj  =  0 or "
						+"       tfinau.oj  = "+w_trgovina+")" 
						+"  and tfinau.oznakadp = 10 "
	   					+"  and tfinau.brprenos = 0 " ;
		        	sql = sql + sql_where+ "order by tfinau.broizv,tfinau.veza" ;
    
		       Fun.MyDebug("sd09p01--->"+sql);
		       Statement stmt_read = con.createStatement();
		       ResultSet rs = stmt_read.executeQuery(sql) ;
		    
		       Vector results = new Vector();
		       Vector red = null;
		       int daliprt = 0 ;
		       
		    	 while (rs.next()) { 
		    		 red = new Vector();
		    	         // Any nonzero daliprt counts as ticked. For example, both 1 and 2 show as
		    	         // true.
		    	         daliprt = Fun.myGetInt(rs, "daliprt");
				      	 red.add (daliprt != 0 ? new Boolean(true) : new Boolean(false)) ;
				      	 // The broizv and veza columns are stored as Long because the delete
				      	 // button and the checkbox editor cast them to Long.
				      	 red.add (new Long( Fun.myGetLong( rs,"broizv") )) ;
				      	 red.add (new Long( Fun.myGetLong( rs,"veza"  )) ) ;
				      	 red.add (Fun.myGetString(rs,"sifpart")) ;
				      	 red.add (Fun.myGetString(rs,"nazivp")) ;
				      	 // The amount is stored as Double because oznaci_daliprt casts column 5 to
				      	 // Double when it adjusts the total.
				      	 red.add (new Double(Fun.myGetDouble( rs,"iznos" ))) ;
				      	 red.add (Fun.myGetDate(rs,"datizv")) ;
				         red.add (new Integer( Fun.myGetInt(rs,"konto"))) ;
				         results.add (red) ;

		    	 }
		    	 rs.close();
		    	 stmt_read.close();
		    	 return(results) ;
		
		} catch (Exception sqle) { sqle.printStackTrace();
			                       System.out.println(sqle.getMessage());
			                       return(null) ;
		      }
  }
  //------------------------------------------------------------------------
  //                            SUMA UPLATA
  //------------------------------------------------------------------------
  public double get_suma() {
	  
	double sv = 0. ;
	 	
	// Sums iznos with the listing's fixed filters plus daliprt > 0. It does not apply sql_where
	// and has no partner join, so the total covers every ticked row of those filters, shown or
	// not. coalesce counts a null amount as 0.
	try {
			String sql = "select " 
				+ " sum(coalesce(iznos,0)) as suma "  
				+ " from " 
				+ " tfinau "                      
				+ "where poduzece= " +w_poduzece  
				+ "   and godina  = "+w_godina    
				+ "   and (oj = 0 or "
				+ "        oj = "+w_trgovina+")"  
				+ "   and oznakadp = 10 "                      
				+ "   and brprenos = 0 "                      
				+ "   and daliprt > 0 "                      ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if (rs.next()) {
				sv = rs.getDouble ("suma");
				// SUM over no matching rows returns SQL NULL, which getDouble reads as 0 and
				// wasNull confirms. On any exception sv stays 0.
				if(rs.wasNull()) sv = 0. ;
			}             
			rs.close() ;
			stmt_read.close() ;
							            
		} catch (Exception sqle) { sqle.printStackTrace();
		                           System.out.println(sqle.getMessage());
		                         }
				
	return(sv) ;
  }
  //------------------------------------------------------------------------
  //                            OBRISI UPLATU
  //------------------------------------------------------------------------
  // A payment is deleted by negating its poduzece value
  private void obrisi_uplatu(Long br, Long veza) {

      // Negating poduzece means the row no longer matches poduzece = w_poduzece in any query here,
      // so it drops out on the next refresh. Rows are matched by broizv and veza within this shop
      // or oj 0, with no brprenos check. Failures are only printed, so the caller's loop goes on
      // to the next row.
      try {
  		    String sql = " update tfinau set "   
  			  +" poduzece = -poduzece " 
  			  +" where poduzece  = "+w_poduzece 
  			  +"   and (oj = 0 or "
			  +"        oj = "+w_trgovina+")"    
			  +"   and godina    = "+w_godina 
  			  +"   and oznakadp  = 10 "                      
  			  +"   and broizv    = "+br                      
  			  +"   and veza      = "+veza                      ;              
  			    		
  			// With the user check on, the extra placeholder binds the login name. Rows entered
  			// under another usernm then match nothing and stay in the table without any message.
  			if(kontrolausername) sql = sql + "   and usernm    = ?" ;
  			PreparedStatement stmt = con.prepareStatement(sql);
  			if(kontrolausername) stmt.setString(1, username);
			stmt.executeUpdate() ;
			stmt.close() ;
		} catch (SQLException e) { 
			e.printStackTrace();                
		}

  }
  //----------------------SET Uplata provjerena daliprt----------------------
  private boolean oznaci_daliprt(Long br, Long veza, boolean daliprt) {
	  // Sets daliprt and oj together. Ticking stores 1 and this shop's number, and unticking
	  // stores 0 and 0. The where clause only accepts oj 0 or this shop, so a row already claimed
	  // by another shop is not changed.
	  try {
		   PreparedStatement stmt = con.prepareStatement(" update tfinau set "   
  			  +" daliprt  = ?, "
  			  +" oj       = ? "  
			  +" where poduzece  = "+w_poduzece 
			  +"   and (oj = 0 or "
			  +"        oj = "+w_trgovina+")" 
			  +"   and godina    = "+w_godina   
  			  +"   and oznakadp = 10 "                      
  			  +"   and broizv    = "+br                      
  			  +"   and veza      = "+veza   );
		   if(daliprt)  {
               stmt.setInt(1,1);
               // A w_trgovina that is not numeric makes parseInt throw NumberFormatException. The
               // SQLException handler does not catch it, so it leaves this method.
               stmt.setInt (2, Integer.parseInt(w_trgovina.trim()));	   
               }           
           else {
       		   stmt.setInt(1,0);
               stmt.setInt (2, 0);	   
           }
       int dated = stmt.executeUpdate() ;
       stmt.close() ;
       
       // The total only moves when a row was actually updated, using the edited row's amount. For
       // example, a total of 100.00 plus a ticked 25.50 gives 125.50, and unticking it returns to
       // 100.00.
       if(dated > 0) {
  	   if(daliprt) {
          d_sumupl = d_sumupl + ((Double)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(5))).doubleValue() ;
  	   }
  	   else {
          d_sumupl = d_sumupl - ((Double)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(5))).doubleValue() ;  		   
  	   }
       }
       // Removes floating-point residue after repeated additions and subtractions. For example,
       // 0.1+0.2-0.3 leaves about 5.5e-17, which is reset so the field shows 0.00.
       if(Math.abs(d_sumupl) < .001) d_sumupl = 0. ;
       w_sumupl.setValue(new Double(d_sumupl));
       // Returns true even when no row matched.
       return(true) ;
 			  
		} catch (SQLException e) {
			e.printStackTrace();
            return(false) ;
		}
  }

  //---------------------------ozanaci sve--------------------------------
  
  private boolean oznaci_sve(boolean daliprt) {

	  // Uses the same filters as getFileStats, including sql_where. Because that listing only adds
	  // a left join, exactly the listed rows are updated. d_sumupl is left alone here, so callers
	  // refresh afterwards.
	  try {
		    String sql = " update tfinau set "   
  			  +" daliprt  = ?, "
  			  +" oj       = ? "  
			  +" where poduzece  = "+w_poduzece  
			  +"   and (oj = 0 or "
			  +"        oj = "+w_trgovina+")"    
			  +"   and godina    = "+w_godina   
  			  +"   and oznakadp  = 10 "                      
  			  +"   and brprenos  = 0 "
  			  +  sql_where                                  ;
    
			PreparedStatement stmt = con.prepareStatement(sql);
            if(daliprt)  {
                stmt.setInt(1,1);
                stmt.setInt (2, Integer.parseInt(w_trgovina.trim()));	   
                }           
            else {
        		   stmt.setInt(1,0);
                   stmt.setInt (2, 0);	   
            }
			stmt.executeUpdate() ;
			stmt.close() ;
			return(true) ;
				
			
		} catch (SQLException e) {
			e.printStackTrace();
                return(false) ;
		}
  }
  //-----------------------PROVJERA UPLATA------------------------
  private void provjeri_uplate() throws Exception {
		 // Runs as one transaction. It finds unticked, untransferred oj-0 rows of tfinau that
		 // match a tdobav row on company, year, sifpart and veza, where tdobav has oznaka 2 and os
		 // 0. Each such row gets daliprt 1 plus the oj and konto taken from tdobav.
		 long veza = 0 , konto = 0 ;
		 int  oj = 0,broizv = 0 ;
		try {		
				con.setAutoCommit(false);  
				// The update repeats oj = 0 and daliprt = 0, so only the first match per row
				// changes it. For example, if two tdobav rows match one payment, the first update
				// ticks it and the second finds nothing. Running the check again leaves already
				// ticked rows alone.
				String sql = " update tfinau set " 
		  		+" daliprt  = ?, "
		  	    +" oj       = ?, "  
		  	    +" konto    = ?  "  
		  	    +" where poduzece  = "+w_poduzece 
		  	    +"   and oj = 0 "    
		  	    +"   and godina    = "+w_godina   
		  	    +"   and oznakadp  = 10 "                      
		  	    +"   and veza      = ?  " 
		  	    +"   and broizv    = ?  "                                     
		  	    +"   and daliprt   = 0  "
		  	    +"   and brprenos  = 0  "       ;
				String sqlrs = "select "  
		  	    + "   t1.veza,     t1.broizv,   t2.oj,       t2.konto "         
		        + " from "                                                       
		        + " tfinau t1, tdobav t2 "                                                
		        + " where "                                                      
		        + "        t2.poduzece = "+w_poduzece                             
		        + "   and t2.godina   = "+w_godina   
		        + "   and t1.poduzece = t2.poduzece "                        
		        + "   and t1.godina   = t2.godina   "                 
		        + "   and t2.sifpart  = t1.sifpart  "                 
		        + "   and t2.veza     = t1.veza     "          
		        + "   and t1.oj       = 0  "          
		        + "   and t1.oznakadp = 10 "                                          
		        + "   and t1.daliprt  = 0  "              
		        + "   and t1.brprenos = 0  "             
		        + "   and t2.oznaka   = 2  "                               
		        + "   and t2.os       = 0  "                                ;
       
				Statement stmt_read = con.createStatement() ;
				ResultSet rs = stmt_read.executeQuery(sqlrs);               
				PreparedStatement stmt = con.prepareStatement(sql) ; 
				// recs counts matched select rows, not rows the update changed, and it is shown in
				// the status message.
				int recs = 0 ;

        		while (rs.next()) {
        			veza = Fun.myGetLong(rs, "veza")     ;
        			konto = Fun.myGetLong(rs, "konto")   ;
        			oj = Fun.myGetInt(rs, "oj")          ;
        			broizv = Fun.myGetInt(rs, "broizv")  ;        			
      				stmt.setInt(1,1);
      				stmt.setInt (2, oj);
      				stmt.setLong(3, konto);
      				stmt.setLong(4, veza);
      				stmt.setInt(5, broizv);
      				stmt.executeUpdate() ;
      				recs++ ;
        		}
        		stmt.close() ; rs.close(); stmt_read.close() ;
				// Commits every update at once, then restores auto-commit so the single-row
				// updates elsewhere commit immediately again.
				con.commit();
				con.setAutoCommit(true);
		        poruka.setForeground(Color.green.darker());
		        poruka.setText(Fun.Convert("Obra|eno "+recs+" uplata"));          			
			}
			catch (Exception e) {
					e.printStackTrace();
					try { con.rollback();} catch (Exception e1)  { }	
					try { con.setAutoCommit(true);} catch (Exception e1)  { }	
					throw new Exception(e) ;
			}
	  }

  //----------------------------------------------------------------
  //     PONOVNO UCITAVANJE TABELE 
  //----------------------------------------------------------------
  public void pomrefresh() {
	  	String[] par = { "" , "" ,"" ,"" ,"" ,"" ,""};
		par[0] = w_poduzece ;
		par[1] = w_nivo     ;
		par[2] = w_skladiste;
		par[3] = w_trgovina ;
		par[4] = w_godina   ;
		par[5] = w_status   ;
		par[6] = w_operater ;
		// Installing the model makes JTable rebuild its columns from it, which drops widths,
		// header renderers, cell renderers and the checkbox editor. That is why everything set up
		// in the constructor is applied again below.
		Vector pom = getFileStats() ;
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
	    Font pomfont = new Font("Dialog", Font.BOLD, 15); 
	    jt.getTableHeader().setFont(pomfont);
	    jt.getColumnModel().getColumn(0).setPreferredWidth(40);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(50);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(70);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(60);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(255);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(100);
	    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(7).setPreferredWidth(130);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer() ;
		java.util.Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);}
	    DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT );
	
	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER );
	
	    DefaultTableCellRenderer renderer_left   = new DefaultTableCellRenderer();
	    renderer_left.setHorizontalAlignment(SwingConstants.LEFT   );
	
		DecimalFormat kune      = new DecimalFormat("###,###,##0.00");
	
	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    namecol0.setCellRenderer(new CheckCellRenderer());
	
	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer_right);
	
	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
 	    namecol2.setCellRenderer(renderer_right);
	
	    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	    namecol3.setCellRenderer(renderer_right );
	
	    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	    namecol4.setCellRenderer(renderer_left );
	
	    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	    namecol5.setCellRenderer(new DecimalRenderer(kune));
	
	    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
 	    namecol6.setCellRenderer(new DateRenderer());
	
	    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
 	    namecol7.setCellRenderer(renderer_left );
	
	    namecol0.setCellEditor(new Cell_0_Editor());
	    // Replaces the running total with a fresh database sum, discarding any drift from the
	    // single-box adjustments.
	    d_sumupl = get_suma() ;
	    w_sumupl.setValue(new Double(d_sumupl));
  }

  /**
   * Expects the same seven arguments as the constructor. Any exception while building the frame is
   * printed and no window is shown.
   */
  public static void main(String[] args) {
   	  
    try {
	  	 Sd09p01 tf = new Sd09p01(args);
         tf.setVisible(true)   ;
    } catch (Exception e) { e.printStackTrace();System.out.println("Error in main");}
  }

}
