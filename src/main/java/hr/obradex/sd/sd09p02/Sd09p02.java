/*
 * Lists the tfinau rows for one w_poduzece and w_godina with oznakadp 15 and brprenos 0 in a table
 * whose first column is a check box bound to the daliprt column. Ticking a box writes daliprt to
 * the database at once and adjusts the running total shown under the table. The constructor reads
 * settings through IniXml, opens the JDBC connection kept in con, loads rows with getFileStats and
 * builds the table and buttons. Every later query reuses con. Buttons that change data call
 * pomrefresh afterwards, which reloads rows, reapplies renderers and the editor, and recomputes
 * the total with get_suma. Other buttons pass the startup parameters to Sd09p02_1, Sd09p02_2 or
 * Sd09p02_3 once Autorizacija accepts them.
 */
package hr.obradex.sd.sd09p02;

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
import java.util.Enumeration;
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

public class Sd09p02 extends MyJFrame {

  /**
   * Used both as the program code passed to Fun.GetChk and as the base name of the help PDF opened
   * by the help button.
   */
  public String w_prghelp           = "Sd09p02";
  public String helpDirectory       = ""; 
  public String databaseDirectory   = ""; 
  public String sNameOfPdf          = ""; 
  public String acrobatpath         = ""; 
  public String pdfDirectory        = ""; 
  public String dbDriver            = ""; 
  public String dbUrl               = ""; 
  public String dbUser              = ""; 
  public String dbPassword          = ""; 

  /**
   * Opened once in the constructor and shared by every query and update in this class; it is
   * closed on window closing and by the exit button.
   */
  public Connection con;
  public int wbrojac = 0;
  
  protected JLabel poruka;
  
  /**
   * Appended verbatim after the fixed filters in getFileStats and oznaci_sve, so a nonblank value
   * must start with a space and an "and" condition and end with a space; the default single space
   * adds nothing.
   */
  public  String  sql_where = " ";
  /**
   * These values come from the command line and are inserted unquoted into the SQL text, so they
   * are expected to be numeric strings.
   */
  public  String  w_poduzece = "0";
  public  String  w_nivo = "0";
  public  String  w_skladiste = "0";
  public  String  w_trgovina = "0";
  public  String  w_godina = "0";
  public  String  w_status = "0";
  public  String  w_operater = "";
  
  /**
   * The trimmed OS login name; it only matters when kontrolausername is true, where it limits
   * which rows obrisi_fakture may change.
   */
  String username = "";

  public JFormattedTextField	w_sumfak;
  /**
   * Holds the sum of iznos over rows with daliprt = 1; get_suma reloads it on start and refresh,
   * and oznaci_daliprt adjusts it in between without a new query.
   */
  public double 				d_sumfak = 0;
  
  /**
   * The frame itself, kept so anonymous listeners and the called programs can use it as the parent
   * window.
   */
  public Sd09p02 tf;
  public JTable  jt;
  Vector  vnames;
  /**
   * Used only by pomrefresh; the table built in the constructor starts with its own model created
   * from the row vector.
   */
  DefaultTableModel _model= new DefaultTableModel();
  
  /**
   * Set when Fun.GetChk returns 1 for this w_poduzece and program; deletion then also requires
   * usernm to match username.
   */
  boolean kontrolausername = false;
  
  @SuppressWarnings("deprecation")
  public Sd09p02(String argv[]) { 
    super.setTitle(Fun.Convert("Prikaz automatskih faktura"));
    tf = this;
    setLocation(110,100);
    setSize(800,555);

    addWindowListener(
        new WindowAdapter(){
          @Override
          public void windowClosing(WindowEvent e){
           	try {
           	  con.close();
           	  }catch (Exception ep2){}
          }
        }
    );
    
    // argv must hold at least seven entries; fewer throws before the window is built, and main
    // catches and prints it.
    w_poduzece            = argv[0];
    w_nivo                = argv[1];
    w_skladiste           = argv[2];
    w_trgovina            = argv[3];
    w_godina              = argv[4];
    w_status              = argv[5];
    
    w_operater = argv[6];
    
    username = System.getProperty("user.name").trim();

    // citanje ini datoteke
    try {
    // A failure here is only printed; each setting below then falls back to the "N/A" default
    // passed to get.
    IniXml.IniXml();
    }catch (Exception ep) {
    	ep.printStackTrace();
    }
    
    helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");  

    dbDriver           = IniXml.opcije.get("dbDriver", "N/A");  
    dbUrl              = IniXml.opcije.get("dbUrl", "N/A");  
    dbUser             = IniXml.opcije.get("dbUser", "N/A");  
    dbPassword         = IniXml.opcije.get("dbPassword", "N/A");  

    // If loading the driver or connecting fails, an error dialog is shown and con is left unset,
    // so the queries that follow fail inside their own catch blocks.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch(Exception sqle) {
    	sqle.printStackTrace();
       System.out.println(sqle.getMessage()); 
       Fun.ErrDialog(tf, sqle.getLocalizedMessage());
    }
    
    // The check is made once at startup, so the deletion rule stays fixed for the life of the
    // window.
    if (Fun.GetChk(con, w_poduzece, w_prghelp, 1) == 1) kontrolausername = true;

    Vector stats = getFileStats();
    vnames = new Vector();
    vnames.add(Fun.Convert("Sel."));
    vnames.add(Fun.Convert("Veza"));
    vnames.add(Fun.Convert("Partner"));
    vnames.add(Fun.Convert("Naziv partnera"));
    vnames.add(Fun.Convert("Iznos"));
    vnames.add(Fun.Convert("Datum"));

     // Only column 0, the check box, is editable; all other cells are read only.
     jt = new JTable(stats, vnames) {
          public boolean isCellEditable(int rowIndex, int mColIndex) {
            if(mColIndex > 0) return false;
            return true;
    	  }
    	};
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
    	JScrollPane jsp = new JScrollPane(jt);

    	Font pomfont = new Font("Dialog", Font.BOLD, 15);
    	jt.getTableHeader().setFont(pomfont);
    	// The widths add up to 770 pixels, which fits the 800 pixel frame since auto resize is
    	// off.
    	jt.getColumnModel().getColumn(0).setPreferredWidth(40);
    	jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    	jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    	jt.getColumnModel().getColumn(3).setPreferredWidth(350);
    	jt.getColumnModel().getColumn(4).setPreferredWidth(120);
    	jt.getColumnModel().getColumn(5).setPreferredWidth(100);
    	
        // One shared header renderer is set on every column.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration columns =
          jt.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
          ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
        }
        
     	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    	renderer_right.setHorizontalAlignment(JLabel.RIGHT);
    	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    	renderer_center.setHorizontalAlignment(JLabel.CENTER);
    	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    	renderer_left.setHorizontalAlignment(JLabel.LEFT);
    	// Two fixed decimals with grouping, e.g. 1234.5 renders as 1,234.50 with English symbols;
    	// the same format drives the total field.
    	DecimalFormat kune = new DecimalFormat("###,###,##0.00");
    	
    	// Column mapping matches getFileStats: 0 Boolean check, 1 veza, 2 partner code, 3 partner
    	// name, 4 iznos, 5 date.
    	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    	namecol0.setCellRenderer(new CheckCellRenderer());
    	TableColumn namecol2 = jt.getColumnModel().getColumn(1);
    	namecol2.setCellRenderer(renderer_right);
    	TableColumn namecol3 = jt.getColumnModel().getColumn(2);
    	namecol3.setCellRenderer(renderer_right);
    	TableColumn namecol4 = jt.getColumnModel().getColumn(3);
    	namecol4.setCellRenderer(renderer_left);
    	TableColumn namecol5 = jt.getColumnModel().getColumn(4);
    	namecol5.setCellRenderer(new DecimalRenderer(kune));
    	TableColumn namecol6 = jt.getColumnModel().getColumn(5);
    	namecol6.setCellRenderer(new DateRenderer());

        // Set up the editor for the CheckCell cells.
    	  namecol0.setCellEditor(new Cell_0_Editor());
      
    JButton JB_knjizi = new JButton(Fun.Convert("Proknji`i"));
    JB_knjizi.setMnemonic(KeyEvent.VK_K);

    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic(KeyEvent.VK_M);

    JButton JB_brisi = new JButton(Fun.Convert("Bri{i"));
    JB_brisi.setMnemonic(KeyEvent.VK_B);

    JButton JB_dsve = new JButton(Fun.Convert("-Sve"));
    JB_dsve.setMnemonic(KeyEvent.VK_MINUS);
    JButton JB_ssve = new JButton(Fun.Convert("+Sve"));
    JB_ssve.setMnemonic(KeyEvent.VK_PLUS);
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_exit = new JButton("Izlaz");
    JB_exit.setMnemonic(KeyEvent.VK_I);
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_P);

    JB_knjizi.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent A) {
            // Eight slots: par[6] names the called program for Autorizacija, and par[7] receives
            // w_operater only after authorisation succeeds.
            String[] par = {"","","","","","","",""};
            par[0]  = w_poduzece;
            par[1]  = w_nivo;
            par[2]  = w_skladiste;
            par[3]  = w_trgovina;
            par[4]  = w_godina;
            par[5]  = w_status;
            par[6]  =  "Sd09p02_3";
            
                if (Autorizacija.Autorizacija(par))
                {
          try {
        	par[7]  = w_operater;
            // The callee gets tf and the same parameters; the status label is then cleared.
            Sd09p02_3.main(par, tf);
            poruka.setForeground(Color.red);
   	     	poruka.setText(Fun.Convert(" "));
            }
          catch (Exception er) {
        	  er.printStackTrace();
              Fun.ErrDialog(tf, er.getLocalizedMessage());
          }
		}
		else {
	    	Fun.MsgDialog(tf, Fun.Convert("Niste autorizirani!"));
		}
            }
        }
      );

    JB_stampa.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent A) {
            String[] par = {"","","","","","","",""};
            par[0]  = w_poduzece;
            par[1]  = w_nivo;
            par[2]  = w_skladiste;
            par[3]  = w_trgovina;
            par[4]  = w_godina;
            par[5]  = w_status;
            par[6]  =  "Sd09p02_2";

            if (Autorizacija.Autorizacija(par))
            {
            try {
              par[7]  = w_operater;
              // Opens the Sd09p02_2 window with the parameters, including the operator in par[7].
              Sd09p02_2 rep = new Sd09p02_2(par);
  			  try {
				rep.wait(100);
				} catch (Exception ex) { ; }
              poruka.setForeground(Color.red);
	     	  poruka.setText(Fun.Convert(" "));
                  
            }
            catch (Exception er) {
              er.printStackTrace();
              Fun.ErrDialog(tf, er.getLocalizedMessage());
            }
		}
		else {
	    	Fun.MsgDialog(tf, Fun.Convert("Niste autorizirani!"));
		}
                  
          }
        }
      );

    JB_brisi.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent A) {
            try {
          	  // Nothing changes unless the user confirms.
          	  boolean da = Fun.DaNeDialog(tf, Fun.Convert("@eli{ li stvarno obrisati ozna~ene fakture?"));
              if (da) {
            	// nof is the number of updated rows; the table is reloaded only when it is
            	// positive, but the message shows the count either way, including 0.
            	int nof = obrisi_fakture();
            	if (nof > 0)
            		pomrefresh();
		   	    poruka.setForeground(Color.green.darker());
	     	   	poruka.setText(Fun.Convert("Obrisano "+nof+" faktura."));
        	  }
          }
          catch (Exception ep) {
        	  Fun.ErrDialog(tf, ep.getLocalizedMessage());
          }        
        }
      }
      );

    JB_dsve.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent A) {
            try {
          	  // The marks live in the database, so the table and total are reloaded after the bulk
          	  // update to show them.
          	  oznaci_sve(false);
          	  pomrefresh();
          }
          catch (Exception er) {
        	  er.printStackTrace();
              Fun.ErrDialog(tf, er.getLocalizedMessage());
          }        
        }
      }
      );

    JB_ssve.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent A) {
            try {
          	  oznaci_sve(true);
          	  pomrefresh();
          }
          catch (Exception er) {
        	  er.printStackTrace();
              Fun.ErrDialog(tf, er.getLocalizedMessage());
          }        
        }
      }
      );

    JB_trazi.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent A) {
            // Only seven slots here; unlike the other two programs, Sd09p02_1 gets no operator
            // value.
            String[] par = {"","","","","","",""};
            par[0]  = w_poduzece;
            par[1]  = w_nivo;
            par[2]  = w_skladiste;
            par[3]  = w_trgovina;
            par[4]  = w_godina;
            par[5]  = w_status;
            par[6]  =  "Sd09p02_1";

            if (Autorizacija.Autorizacija(par))
            {
          try {
            // Failures from this call are only printed, with no error dialog.
            Sd09p02_1.main(par, tf);
            poruka.setForeground(Color.red);
   	     	poruka.setText(Fun.Convert(" "));
                  
          }
          catch (Exception ep) {
        	  ep.printStackTrace();
          }
		}
		else {
	    	Fun.MsgDialog(tf, Fun.Convert("Niste autorizirani!"));
		}
            }
      }
    );

    JB_refres.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent A) {
     	  pomrefresh();
        }
      }
    );
    
    JB_exit.addActionListener(
    	new ActionListener(){
    	    public void actionPerformed(ActionEvent e) {
    		    // Errors while closing are ignored so the window always closes; the window
    		    // listener also closes con when the frame is closed from its title bar.
    		    try { con.close(); } catch (Exception ex) { }
    		    setVisible(false); 
    		    dispose();
    	    }
    	}
    );
    
	JB_help.addActionListener(
			  new ActionListener(){
			    public void actionPerformed(ActionEvent A) {
			    	
				    String[] ppp = new String[1];
				    // The help file is expected as helpDirectory/Sd09p02.pdf.
				    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
			    	
			        try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
			    }
			  }
			);
	
    // Shared status line: cleared to a blank in red after most actions, and shown in dark green
    // with the deletion count.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
	w_sumfak = new JFormattedTextField(kune);
	// The total starts from the database, not from the rows loaded into the table.
	d_sumfak = get_suma();
	w_sumfak.setValue(new Double(d_sumfak));
	w_sumfak.setHorizontalAlignment(JLabel.RIGHT);
	JLabel l_sumfak = new JLabel(Fun.Convert("Suma po fakturama")); 
	l_sumfak.setLabelFor(w_sumfak);
	w_sumfak.setEditable(false);
	w_sumfak.setPreferredSize(new Dimension(100,16));

    // Total field, its label and the status line share one row above the buttons.
    JPanel p1 = new JPanel();
    p1.add(l_sumfak, BorderLayout.NORTH);
    p1.add(w_sumfak, BorderLayout.NORTH);
    p1.add(poruka  , BorderLayout.CENTER);
    
    JPanel p=new JPanel();
    p.add(JB_knjizi,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_brisi,BorderLayout.CENTER);
    p.add(JB_dsve,BorderLayout.CENTER);
    p.add(JB_ssve,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_refres,BorderLayout.CENTER);
    p.add(JB_exit,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // Stacks the table, the total row and the button row top to bottom.
    BoxLayout  pgBox = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(pgBox);

    contentPane.add(jsp);
    contentPane.add(p1);
    contentPane.add(p);
    setContentPane(contentPane);

  Fun.center(this);
  
  }

  // The editor for the CheckCell cells.
  class Cell_0_Editor extends JCheckBox implements TableCellEditor {
  	  /**
  	   * Holds the CellEditorListener objects the table registers while a cell is being edited.
  	   */
  	  protected EventListenerList listenerList = new EventListenerList();
  	  protected ChangeEvent changeEvent = new ChangeEvent(this);

  	  /**
  	   * A click on the box writes the new daliprt for that row straight away, then ends editing so
  	   * the table stores getCellEditorValue in the cell.
  	   */
  	  public Cell_0_Editor() {
  	    addActionListener(new ActionListener() {
  	      public void actionPerformed(ActionEvent event) {
  	    	boolean st = isSelected();
  	    	// getValueAt takes view indexes, so model columns 2 (partner) and 1 (veza) are
  	    	// converted first; the Long casts rely on getFileStats storing Long values there.
  	    	Long part = (Long)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(2));
  	    	Long veza = (Long)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(1));
  	        oznaci_daliprt(part, veza, st);
  	        fireEditingStopped();
  	      }
  	    });
  	  }

      @Override
  	  public void addCellEditorListener(CellEditorListener listener) {
          listenerList.add(CellEditorListener.class, listener);
      }

      @Override
  	  public void removeCellEditorListener(CellEditorListener listener) {
          listenerList.remove(CellEditorListener.class, listener);
      }

  	  // Notifies the registered listeners that editing has stopped.
  	  protected void fireEditingStopped() {
          // EventListenerList stores class and listener in adjacent slots, so a matching class at
          // i has its listener at i+1.
          Object[] listeners = listenerList.getListenerList();
          for (int i = 0; i < listeners.length; i++) {
              if (listeners[i] == CellEditorListener.class) {
                  ((CellEditorListener) listeners[i+1]).editingStopped(changeEvent);
  	      }
          }
      }
 
  	  // Notifies the registered listeners that editing was cancelled.
  	  protected void fireEditingCanceled() {
          Object[] listeners = listenerList.getListenerList();
          for (int i = 0; i < listeners.length; i++) {
              if (listeners[i] == CellEditorListener.class) {
                  ((CellEditorListener) listeners[i+1]).editingCanceled(changeEvent);
  	      }
          }
      }
		 
  	  public void cancelCellEditing() {
  	      fireEditingCanceled();
  	  }
 
  	  /**
  	   * Editing can always stop; there is no value to validate.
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

  	  // ---- The implementation of the TableCellEditor interface

      @Override
  	  public Object getCellEditorValue() {
  	      // Read by the table after editingStopped and written into the model cell.
  	      return new Boolean(isSelected());
  	  }

      @Override
  	  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
  	      try {
  	    	// A non-Boolean value such as null throws; it is printed and the box keeps its
  	    	// previous state.
  	    	setSelected(((Boolean)value).booleanValue());
  	      } catch (Exception e) {
  	    	  System.out.println(e.getMessage());
  	      }
  	      return this;
  	  }
  	}
  // The renderer for the CheckCell Panels.
  class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
    protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);

    /**
     * Opaque so the background set for each cell is actually painted.
     */
    public CheckCellRenderer() {
      super();
      setOpaque(true);
      setBorder(m_noFocusBorder);
    }

    // This method is called each time a cell in a column using this 
    // renderer needs to be rendered.
    @Override
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {
      // Show the Boolean value as the check state.
      if (value instanceof Boolean) {
        // The same component is reused for every cell, so a non-Boolean value leaves the check
        // state of the previously painted cell.
        Boolean b = (Boolean) value;
    	setSelected(b.booleanValue());
      }

      // A selected cell without focus uses the selection colours,
      // otherwise the table's normal colours.
      setBackground(isSelected && !hasFocus ? 
                    table.getSelectionBackground() : table.getBackground()); 
      // A selected cell without focus uses the selection colours; any other cell uses the table's
      // normal colours.
      setForeground(isSelected && !hasFocus ? 
                    table.getSelectionForeground() : table.getForeground()); 
      setFont(table.getFont());
      // The focused cell gets the look-and-feel focus border; other cells get the empty border.
      setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);

      return this;
    }
  }

//Popunjavanje jTabele 
public Vector getFileStats() {
 try{
   // The left join keeps invoices with no matching partner row; sql_where adds optional filters
   // before the newest-veza-first ordering.
   String sql = "select  " +
                "        tfinau.* , " +
                "        tpartner.nazpart1 " +
                " from  tfinau" +
                " left join tpartner on " +
                "             tpartner.poduzece  = tfinau.poduzece and " +
                "             tpartner.sifpart   = tfinau.sifpart " +
                "      where tfinau.poduzece = "+w_poduzece +
                "   and tfinau.godina   = "+w_godina +
                "   and tfinau.oznakadp = "+"15 " +
                "   and tfinau.brprenos = "+"0 ";
   sql += sql_where + "order by tfinau.veza desc";
   Fun.MyDebug("SD09p02-->"+sql);
   Statement stmt_read = con.createStatement();
   ResultSet rs = stmt_read.executeQuery(sql);
   Vector results = new Vector();
   Vector red = null;
   int daliprt = 0;
   while(rs.next()) {
   	 red = new Vector();
   	 daliprt = Fun.myGetInt(rs,"daliprt");
     // Any nonzero daliprt shows as a ticked box.
     red.add((Boolean)new Boolean(daliprt != 0));
     red.add((Long)new Long(Fun.myGetLong(rs,"veza")));
     red.add((Long)new Long(Fun.myGetLong(rs,"sifpart")));
     red.add((String)Fun.myGetString(rs,"nazivp"));
     red.add((Double)new Double(Fun.myGetDouble(rs,"iznos")));
     // The row holds exactly the six values in the order of vnames, and the renderers and editor
     // casts depend on that order.
     red.add((java.util.Date)Fun.myGetDate(rs,"datizv"));
     results.add(red);
   }
   rs.close();
   stmt_read.close();
   return results;
 } catch(Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   }
 // On any failure null is returned instead of a row vector.
 return null;
}

// Totalna suma selektiranih faktura
public double get_suma() {
	 double sv = 0;
	 try{
	   // The total counts every marked row for the company and year and does not use sql_where, so
	   // it can include rows hidden by a filter.
	   String sql = "select  sum(coalesce(iznos,0)) as suma " +
			   		"  from  tfinau" +
			   		"  where poduzece= "+w_poduzece +
	    			"   and godina  = "+w_godina +
	    			"   and oznakadp = "+"15 " +
	    			"   and brprenos = "+"0 "+
	    			"   and daliprt = "+"1 ";
	   Statement stmt_read = con.createStatement();
	   ResultSet rs = stmt_read.executeQuery(sql);
	   if(rs.next()) {
		sv = rs.getDouble("suma");
		// With no marked rows, SUM yields NULL, which is turned into 0.
		if (rs.wasNull()) sv = 0;
	   }
	   rs.close();
	   stmt_read.close();
	 } catch(Exception sqle) {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	   }
	 return sv;
}

  // Brisanje selektiranih automatskih faktura
  private int obrisi_fakture() {
	int obr = 0;
    try{
        // Rows are removed from this view by negating poduzece, e.g. 3 becomes -3, so they no
        // longer match any query here; brprenos and sql_where are not part of this filter.
        String sql = "update tfinau" +
	               " set  poduzece = -poduzece " +
	               " where poduzece  = "+w_poduzece +
	               "   and godina    = "+w_godina +
	               "   and oznakadp  = "+"15 "+
	               "   and daliprt   =  "+"1 ";
        // The placeholder is added only together with setString below, so parameter 1 always
        // exists when it is bound.
        if (kontrolausername) sql += "   and usernm    = ?";
	    PreparedStatement stmt = con.prepareStatement(sql);
	    if (kontrolausername) stmt.setString(1, username);
	    obr = stmt.executeUpdate();
	    stmt.close();
     } catch(SQLException e) {
        e.printStackTrace();
    }
	return(obr);
  }

  /**
   * Postavlja daliprt oznaku kod pojedinačnih faktura 
   * @param part - sifpart komintenta
   * @param veza - veza dokumenta
   * @param daliprt - nova oznaka
   */
  private boolean oznaci_daliprt(Long part, Long veza, boolean daliprt) {
    try{
        // Only the new mark is bound as a parameter; the row is picked by company, year, oznakadp
        // 15, partner and veza.
        String sql = "update tfinau" +
        			" set  daliprt  = ?" +
        			" where poduzece  = "+w_poduzece +
        			"   and godina    = "+w_godina +
        			"   and oznakadp  = "+"15 "+
        			"   and sifpart   = "+part +
        			"   and veza      = "+veza;
        PreparedStatement stmt = con.prepareStatement(sql);

        if( daliprt == true ) {
        	stmt.setInt(1, 1);
        } else {
    	    stmt.setInt(1, 0);
        }

	    stmt.executeUpdate();
	    stmt.close();
	    if( daliprt == true ) {
	    	// Uses the amount in the row being edited, so this must run while the editor is
	    	// active, as it is from Cell_0_Editor; e.g. a total of 100.00 and a row of 25.50 give
	    	// 125.50 when ticked and 100.00 again when unticked.
	    	d_sumfak+=((Double)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(4))).doubleValue();
	    }else {
	    	d_sumfak-=((Double)jt.getValueAt(jt.getEditingRow(),jt.convertColumnIndexToView(4))).doubleValue();
	    }
	    // Clears floating point residue, e.g. 0.1 + 0.2 - 0.3 leaves about 5.5e-17, which is shown
	    // as 0.
	    if( Math.abs(d_sumfak) < 0.001 ) d_sumfak = 0;
	    w_sumfak.setValue(new Double(d_sumfak));
      } catch(SQLException e) {
        e.printStackTrace();
        // On a failed update the total is left unchanged.
        return(false);
      }
    return(true);
  } //oznaci_daliprt

  /**
   * Selektira sve automatske fakture (prema filteru)
   * @return true ako je azuriranje uspjelo
   */
  private boolean oznaci_sve(boolean daliprt) {
    try{
          // Limited by sql_where, so only rows matching the current filter are marked or unmarked.
          String sql = "update tfinau" +
                      " set  daliprt  = ?" +
                      " where poduzece  = "+w_poduzece +
                      "   and godina    = "+w_godina +
                      "   and oznakadp  = "+"15 "+
                      "   and brprenos  = "+"0 "+
                      sql_where;
	      PreparedStatement stmt = con.prepareStatement(sql);
	      // 1 marks and 0 unmarks, the same values oznaci_daliprt writes.
	      if( daliprt == true ) {
	        stmt.setInt(1, 1);
	      } else {
	        stmt.setInt(1, 0);
	      }
	      stmt.executeUpdate();
	      stmt.close();
        }catch(SQLException e) {
          e.printStackTrace();
          return(false);
        }
    return(true);
  }
  
  public void pomrefresh()
  { 
    String[] par = { "","","","","","",""};
    
	par[0]  = w_poduzece;
	par[1]  = w_nivo;
	par[2]  = w_skladiste;
	par[3]  = w_trgovina;
	par[4]  = w_godina;
	par[5]  = w_status;
	par[6]  = w_operater;
    
    // If getFileStats failed, pom is null and the model is cleared with these column names.
    Vector pom = getFileStats();
    _model.setDataVector(pom, vnames);
    // With automatic column creation, setting the model rebuilds the columns, dropping widths,
    // renderers and the editor, which is why all of them are applied again below.
    jt.setModel(_model);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(40);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(350);
    jt.getColumnModel().getColumn(4).setPreferredWidth(120);
    jt.getColumnModel().getColumn(5).setPreferredWidth(100);
    
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration columns =
      jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
    }
    
 	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(JLabel.RIGHT);
	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(JLabel.CENTER);
	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(JLabel.LEFT);
	DecimalFormat kune = new DecimalFormat("###,###,##0.00");
	
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(new CheckCellRenderer());
	TableColumn namecol2 = jt.getColumnModel().getColumn(1);
	namecol2.setCellRenderer(renderer_right);
	TableColumn namecol3 = jt.getColumnModel().getColumn(2);
	namecol3.setCellRenderer(renderer_right);
	TableColumn namecol4 = jt.getColumnModel().getColumn(3);
	namecol4.setCellRenderer(renderer_left);
	TableColumn namecol5 = jt.getColumnModel().getColumn(4);
	namecol5.setCellRenderer(new DecimalRenderer(kune));
	TableColumn namecol6 = jt.getColumnModel().getColumn(5);
	namecol6.setCellRenderer(new DateRenderer());

    // Set up the editor for the CheckCell cells.
	  namecol0.setCellEditor(new Cell_0_Editor());

	// Reloading from the database replaces any drift from the incremental updates.
	d_sumfak = get_suma();
	w_sumfak.setValue(new Double(d_sumfak));
   	poruka.setForeground(Color.red);
   	poruka.setText(Fun.Convert(" "));
  }

  /**
   * Needs at least seven arguments in the order read by the constructor; any failure is printed
   * instead of shown.
   */
  public static void main(String[] args) {
    try {
      Sd09p02 ttf = new Sd09p02(args);
      ttf.setVisible(true);
    }
    catch (Exception e) {
 	    e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
