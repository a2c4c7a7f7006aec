/*
 * Shows the tfinau records that have oznakadp 30 and brprenos 0 for one company and year, whose oj
 * is 0 or the given trgovina, as table rows with a checkbox column bound to daliprt. The
 * constructor loads settings through IniXml, opens the JDBC connection, fills the table from
 * getFileStats and wires the buttons. Ticking a box goes through Cell_0_Editor to oznaci_daliprt,
 * which updates that record at once and adjusts the running total shown in w_sumupl. The bulk
 * buttons call oznaci_sve and then pomrefresh, which reloads the rows and recomputes the total
 * with get_suma. All queries share the one connection con, and getFileStats and oznaci_sve both
 * append sql_where, so bulk marking works on the same filtered set that is listed.
 */
package hr.obradex.sk.sk09p02;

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

/**
 * Prijenos faktura: lists the invoices in tfinau (oznakadp 30) not yet transferred to the customer
 * ledger, lets the operator mark them (daliprt) and starts the transfer screen Sk09p02_5.
 */
public class Sk09p02 extends MyJFrame {
	/**
	 * Base name of the help PDF that the Help button opens as helpDirectory + "/" + this value +
	 * ".pdf".
	 */
	public String w_prghelp = "Sk09p02";
	
	/**
	 * The path and database settings below are filled once in the constructor from IniXml.opcije,
	 * and each becomes the text "N/A" when its key is absent.
	 */
	public  String helpDirectory   = "";
	public  String databaseDirectory  = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath      = "";
	public  String pdfDirectory     = "";
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	 
	/**
	 * Single connection opened in the constructor and used by every query and update. It stays
	 * null if opening fails.
	 */
	public Connection con;   public int wbrojac = 0;
		
	/**
	 * Status line under the total. The action handlers reset it to a single space after a
	 * sub-screen returns or after a refresh.
	 */
	protected JLabel poruka;
	
	/**
	 * Extra SQL text appended verbatim after the fixed conditions in getFileStats and oznaci_sve.
	 * The default single space adds nothing. This class never assigns it after construction.
	 */
	public    String   sql_where    = " ";
	
	/**
	 * Context values copied from args[0] to args[5]. They are parsed with Fun.Str2Int for the
	 * query parameters, and w_trgovina is the value compared with and written to tfinau.oj.
	 */
	public    String w_poduzece="0",w_nivo="0",w_skladiste="0",w_trgovina="0",w_godina="0",w_status="0";
    public    String           w_operater = "";
    
    
	/**
	 * Reference to this frame, used inside the anonymous listeners and passed to the Sk09p02_1 and
	 * Sk09p02_5 screens.
	 */
	public Sk09p02 tf;
	public JTable jt;
	
	/**
	 * Header vector kept so that pomrefresh can rebuild the model with the same column names and
	 * order.
	 */
	Vector vnames;
	
	/**
	 * Starts empty and is not used by the first table. pomrefresh installs it on jt, so after the
	 * first refresh the table shows this model.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Expects at least seven arguments in the order company, level, warehouse, store, year,
	 * status, operator. Fewer arguments throw ArrayIndexOutOfBoundsException, which reaches the
	 * catch block in main.
	 */
	public Sk09p02(String[] args) {
	    super.setTitle("Prijenos faktura");
	     setLocation(110, 100);
		 setSize(800, 555);
		 tf = this;
		 
		 addWindowListener(
			      new WindowAdapter() {
			        public void windowClosing(WindowEvent e) {
			          // Any error while closing is ignored, including the NullPointerException
			          // thrown when con was never opened.
			          try { tf.con.close(); } catch (Exception ex) {}
			         }
			      }
			    );
		    w_poduzece = args[0];
		    w_nivo     = args[1];
		    w_skladiste= args[2];
		    w_trgovina = args[3];
		    w_godina   = args[4];
		    w_status   = args[5];
		    w_operater = args[6];
					
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
	    
		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
		
		dbDriver     = IniXml.opcije.get("dbDriver",   "N/A");
		dbUrl        = IniXml.opcije.get("dbUrl",      "N/A");
		dbUser       = IniXml.opcije.get("dbUser",     "N/A");
		dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
		
	    try {
	     String databaseDriverName = dbDriver;
	     // Loads the driver class by name before asking DriverManager for a connection. On any
	     // failure the stack trace is printed and construction continues with con left null.
	     Class.forName(databaseDriverName).newInstance();
	     con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    } catch(Exception sqle) {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	    }
	    
        Vector stats = getFileStats();
        
        vnames = new Vector();
	    
        // The column order here must match the order of values that getFileStats adds to each row.
        // Model column 1 (Veza) is read back by the checkbox editor and model column 4 (Iznos) by
        // oznaci_daliprt.
        vnames.add(Fun.Convert("Sel."));      // 1
        vnames.add(Fun.Convert("Veza"));      // 2
        vnames.add(Fun.Convert("Partner"));   // 3
        vnames.add(Fun.Convert("Naziv partnera"));     // 4
        vnames.add(Fun.Convert("Iznos"));     // 5
        vnames.add(Fun.Convert("Datum"));     // 6
        vnames.add(Fun.Convert("Prostor"));   // 7
        vnames.add(Fun.Convert("Broj ra~una"));     // 8
	    
		jt = new JTable(stats, vnames ) {
        // Only the checkbox column can be edited, so every change to the data goes through
        // Cell_0_Editor.
        public boolean isCellEditable(int rowIndex, int mColIndex) {
        	if(mColIndex > 0) return false;
        	return true;
        	   }
    	};
        
        // With auto-resize off, the preferred widths set below are kept as they are. Their total
        // is 40+70+60+255+100+80+60+70 = 735 pixels, and the scroll pane adds a horizontal bar
        // when the frame is narrower.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
            
      	JScrollPane jsp = new JScrollPane(jt);
          
      	Font pomfont = new Font("Dialog", Font.BOLD, 15);
      	jt.getTableHeader().setFont(pomfont);
          
      	jt.getColumnModel().getColumn(0).setPreferredWidth( 40); 
      	jt.getColumnModel().getColumn(1).setPreferredWidth( 70); 
      	jt.getColumnModel().getColumn(2).setPreferredWidth( 60); 
      	jt.getColumnModel().getColumn(3).setPreferredWidth(255); 
      	jt.getColumnModel().getColumn(4).setPreferredWidth(100); 
      	jt.getColumnModel().getColumn(5).setPreferredWidth( 80); 
      	jt.getColumnModel().getColumn(6).setPreferredWidth( 60); 
      	jt.getColumnModel().getColumn(7).setPreferredWidth( 70); 
 
        // header
				  
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	  
        // One header renderer instance is shared by all eight columns.
        Enumeration enum1 = jt.getColumnModel().getColumns();
        
        while (enum1.hasMoreElements()) ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        
        // render	    
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);  
				
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
  	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);  
				
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  	    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);  
				
        // Amount pattern with grouping and two decimals. For example, 1234567.5 is shown as
        // 1,234,567.50 with English locale symbols. The same format also drives the total field.
        DecimalFormat kune = new DecimalFormat("###,###,##0.00");  

//      1
	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    // Renders the Boolean from getFileStats as a checkbox instead of the text true or false.
	    namecol0.setCellRenderer(new CheckCellRenderer());  	 
			
//	 	2
	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer_right);    
// 	 	3
	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	    namecol2.setCellRenderer(renderer_right);    
// 	 	4
	    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	    namecol3.setCellRenderer(renderer_left);    
// 	 	5
	    TableColumn namecol4 = jt.getColumnModel().getColumn(4); 
	    namecol4.setCellRenderer(new DecimalRenderer(kune));    
// 	 	6
	    TableColumn namecol5 = jt.getColumnModel().getColumn(5); 
	    namecol5.setCellRenderer(new DateRenderer());    
	    
// 	 	7
	    TableColumn namecol6 = jt.getColumnModel().getColumn(6); 
	    namecol6.setCellRenderer(renderer_left);      
// 	 	8
	    TableColumn namecol7 = jt.getColumnModel().getColumn(7); 
	    namecol7.setCellRenderer(renderer_right);      
	    
	    // This editor writes each click straight to the database through oznaci_daliprt, so no
	    // separate save step exists.
	    namecol0.setCellEditor(new Cell_0_Editor());  	 
	    
	     // The HTML label splits the caption over two centred lines.
	     JButton JB_xmas  = new JButton("<html><center>Masovno<br>Knji\u017eenje</center></html>") ;
	     JB_xmas.setMnemonic(KeyEvent.VK_S);
	     
	     JButton JB_dsve     = new JButton(Fun.Convert("-Sve"));
	     JB_dsve.setMnemonic(KeyEvent.VK_MINUS);
	     JButton JB_ssve     = new JButton(Fun.Convert("+Sve"));
	     JB_ssve.setMnemonic(KeyEvent.VK_PLUS);
		 
	     JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
	     JB_trazi.setMnemonic(KeyEvent.VK_T);
	     
	     JButton JB_refres  = new JButton(Fun.Convert("Osvije`i"));
	     JB_refres.setMnemonic(KeyEvent.VK_O);
	     
	     JButton JB_exit     = new JButton("Izlaz");
	     JB_exit.setMnemonic(KeyEvent.VK_I);
	     
	     JButton JB_help     = new JButton(Fun.Convert("Pomo}"));
	     JB_help.setMnemonic(KeyEvent.VK_P);
	     
	  	JB_xmas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A){
				// Slot 6 first carries the program name for the authorization check. Slot 7 stays
				// empty.
				String[] par = {"","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Sk09p02_5";
				// Sk09p02_5 is opened only when Autorizacija returns true. Otherwise a message
				// dialog is shown.
				if(Autorizacija.Autorizacija(par)) {
					try { 
						// Sk09p02_5 reads the operator from slot 6.
						par[6] = w_operater;
						Sk09p02_5.main(par,tf);
						// Only the message line is cleared here. The table and the total are not
						// reloaded after Sk09p02_5 returns.
						poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
					} catch (Exception er ){ 
						er.printStackTrace();
						Fun.ErrDialog(null,er.getLocalizedMessage()); 
					};  
				} else {
					Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
				}
			}
});
	  	  
	   	  JB_dsve.addActionListener(new ActionListener() {
	   		  public void actionPerformed(ActionEvent A){
				  try {
					    // Unmarks every matching record in the database first, then reloads so
					    // that the checkboxes and the total show the stored state.
					    oznaci_sve(false) ;
					    pomrefresh();
				  } catch (Exception er ) {
 				      er.printStackTrace();
 				      Fun.ErrDialog(null,er.getLocalizedMessage()); 				  
				  };

	   		  }
	      });		  
	          
	   	  JB_ssve.addActionListener(new ActionListener() {
	   		  public void actionPerformed(ActionEvent A){
	   			try {
	   			 // Marks every matching record, setting daliprt to 1 and oj to this store, then
	   			 // reloads.
	   			 oznaci_sve(true) ;
	   			  pomrefresh();
	   			} catch (Exception er ) {
	   			  er.printStackTrace();
	   			  Fun.ErrDialog(null,er.getLocalizedMessage()); 				  
	   			};
	   			 
	     	    }
	     });		  
	          
	   	  JB_trazi.addActionListener(new ActionListener() {
	   		  public void actionPerformed(ActionEvent A){
	   			  // Unlike the bulk-transfer button, this button passes only seven slots and never
	   			  // replaces the program name in slot 6 with the operator.
	   			  String[] par = {"","","","","","",""};
	   			par[0] = w_poduzece;
	   			par[1] = w_nivo;
	   			par[2] = w_skladiste;
	   			par[3] = w_trgovina;
	   			par[4] = w_godina;
	   			par[5] = w_status;
	   			par[6] = "Sk09p02_1";
					if(Autorizacija.Autorizacija(par)) {
		  			  try { 
		  				Sk09p02_1.main(par,tf); 
		  				poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
		  			  } catch (Exception ep ){ 
		  				  // A failure here is only printed, with no error dialog.
		  				  ep.printStackTrace();
		  			  };  
					} else {
						Fun.MsgDialog(null,Fun.Convert("Niste autorizirani!"));
					}
	   		  }
	      });		  
	          
	   	  JB_refres.addActionListener(new ActionListener() {
		 	  public void actionPerformed(ActionEvent a) {
		 		 // Reloads rows and recomputes the total from the database, dropping any view-only
		 		 // state such as the current selection.
		 		 pomrefresh();
				 poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
	         } 
 	      });		 
	      	  
		  JB_exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			setVisible(false); // hide the Frame
			dispose();         // free the system resources
			}
	      });
	    
		  JB_help.addActionListener(new ActionListener() {
		 	  public void actionPerformed(ActionEvent A) {
		 	      // Builds the path from the configured directory. With the key missing, the path
		 	      // becomes N/A/Sk09p02.pdf.
		 	      String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			      try{Fun.run(ppp);} catch(Exception e ){e.printStackTrace();}
	       } 
	     });
	      
	     poruka = new JLabel(" ") ;          
	     poruka.setHorizontalAlignment(SwingConstants.CENTER);
	     poruka.setForeground(Color.red) ;
	     poruka.setBorder(BorderFactory. createEmptyBorder(0, 0, 0, 0));
	     
	     // Must exist before any checkbox click, because oznaci_daliprt writes the updated total
	     // into this field.
	     w_sumupl = new JFormattedTextField(kune); 
	     // Starts from the amounts already marked in the database (daliprt > 0), so marks kept
	     // from earlier sessions are counted.
	     d_sumupl = get_suma();
    	 w_sumupl.setValue(new Double(d_sumupl));
	     w_sumupl.setHorizontalAlignment(SwingConstants.RIGHT); 
	     JLabel l_sumupl = new JLabel(Fun.Convert("Suma ozna~enih faktura")); l_sumupl.setLabelFor(w_sumupl);  
	     w_sumupl.setEditable(false);
	     w_sumupl.setPreferredSize(new Dimension(100, 16));    
	      
	      // JPanel defaults to FlowLayout, which places components left to right in the order they
	      // are added and ignores the constraint argument.
	      JPanel p1 = new JPanel();
	      p1.add(l_sumupl , BorderLayout.NORTH);
	      p1.add(w_sumupl , BorderLayout.NORTH);
	      
	      JPanel ppor = new JPanel();
    	  ppor.add(poruka , BorderLayout.CENTER );
	    
	      JPanel p  = new JPanel();
	      p.add(JB_xmas   , BorderLayout.CENTER );
	      p.add(JB_dsve  , BorderLayout.CENTER );
	      p.add(JB_ssve  , BorderLayout.CENTER );
	      p.add(JB_trazi  , BorderLayout.CENTER );
	      p.add(JB_refres , BorderLayout.CENTER );
	      p.add(JB_exit   , BorderLayout.CENTER );
          p.add(JB_help   , BorderLayout.CENTER );    
          
		  Container contentPane = getContentPane();
		  BoxLayout pgBox = new BoxLayout(contentPane,BoxLayout.Y_AXIS); // ili PAGE_AXIS Y_AXIS
		  // Stacks the table, the total, the message line and the buttons from top to bottom in
		  // the order they are added.
		  contentPane.setLayout(pgBox);
          contentPane.add(jsp);
          contentPane.add(p1);
          contentPane.add(ppor);
		  contentPane.add(p);

		  Fun.center(this);	  		   
	} 
	
	/**
	 * Hand-written checkbox editor for column 0. It keeps its own listener list and, on each
	 * click, updates the record and then ends the edit.
	 */
	class Cell_0_Editor extends JCheckBox implements TableCellEditor {
		protected EventListenerList listenerList = new EventListenerList();
		protected ChangeEvent changeEvent        = new ChangeEvent(this);
		
		public Cell_0_Editor() {
		super();
		addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    // Inside the action event, isSelected already holds the state after the click.
		    boolean st = isSelected();
		    
   			// Reads the Veza of the row being edited. convertColumnIndexToView maps model column 1
   			// to its current screen position, and the cast holds because getFileStats stores a
   			// Long there. getEditingRow is valid only while the edit is in progress, so this must
   			// run before fireEditingStopped.
   			Long veza = (Long)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(1));

   			oznaci_daliprt( veza,  st) ;
   			
		    // Lets the JTable fetch getCellEditorValue, store the Boolean in column 0 of the model
		    // and remove the editor, so the checkbox shown matches the update just made.
		    fireEditingStopped();
		}
		   });
       }
	
	public void addCellEditorListener(CellEditorListener listener) {
      listenerList.add(CellEditorListener.class,listener);
    }

 	public void removeCellEditorListener(CellEditorListener listener) {
      listenerList.remove(CellEditorListener.class, listener);
    }
 	
    protected void fireEditingStopped() {
		// EventListenerList returns pairs of listener class and listener, so each match at
		// position i is followed by its listener at i+1.
		Object[] listeners = listenerList.getListenerList();
	    for(int i=0; i<listeners.length; i++)
	    if(listeners[i] == CellEditorListener.class) {
	    ((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
	    }
    }
    
	protected void fireEditingCanceled() {
		Object[] listeners = listenerList.getListenerList();
		for(int i=0; i<listeners.length; i++) {
		  if(listeners[i] == CellEditorListener.class) {
		   ((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
		  }
		 }
		}
    public void cancelCellEditing() {
      fireEditingCanceled();
    }

  	/**
  	 * Always accepts the current value, because a checkbox cannot hold an invalid state.
  	 */
  	public boolean stopCellEditing() {
      fireEditingStopped();
      return true;
    }
  	
  	public boolean isCellEditable(EventObject event )   { return true; }
    public boolean shouldSelectCell(EventObject event ) { return true; }
    
    /**
     * This Boolean is the value the table writes back into column 0.
     */
    public Object  getCellEditorValue() {
      return new Boolean(isSelected());
    }

    public Component getTableCellEditorComponent(
    	      JTable table, Object value, boolean isSelected, int row, int column)
    {
	    	// A value that is not a Boolean, such as null, only prints the exception message, and
	    	// the checkbox keeps its previous state.
	    	try { setSelected(((Boolean)value).booleanValue()); } catch (Exception e) {System.out.println(e.getMessage());}
	    	return this;
	}    	
  }

  
  /**
   * A single renderer instance paints every cell of column 0, so each call must reset all of its
   * visual state.
   */
  class CheckCellRenderer   extends JCheckBox 
    implements TableCellRenderer
  {
    protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    
    public CheckCellRenderer() {
      super();
      setOpaque(true);
      setBorder(m_noFocusBorder);
    }
    
    public Component getTableCellRendererComponent(
      JTable table, Object value, 
      boolean isSelected, boolean hasFocus, 
      int row, int column) 
    {
    	// A value that is not a Boolean leaves the checked state from the cell painted before it.
    	if(value instanceof Boolean) {
    		Boolean b = ((Boolean)value);
    		setSelected(b.booleanValue());
    	}
      // Selection colours apply only to a selected cell without focus. The focused cell gets the
      // table's focus border instead.
      setBackground(isSelected && !hasFocus ? 
       table.getSelectionBackground() : table.getBackground());
      setForeground(isSelected && !hasFocus ? 
        table.getSelectionForeground() : table.getForeground());
      setFont(table.getFont());
      setBorder(hasFocus ? UIManager.getBorder(
        "Table.focusCellHighlightBorder") : m_noFocusBorder);
        
      return this; 
    }
  }
  
 	/**
 	 * Returns one Vector per record, with values in vnames order, sorted by veza. Any exception
 	 * prints a trace and returns null.
 	 */
 	public  Vector getFileStats() {
		try {
			// sql_where comes from Sk09p02_1 and starts with " and ".
			String sql = "select  tfinau.* "+
                     " from  tfinau "+
  	                 " where tfinau.poduzece = ? "+
	                 "   and tfinau.godina   = ? "+
	                 "   and (tfinau.oj  =  0 or "+                
	                 "        tfinau.oj  = ?)"+
	                 "   and tfinau.oznakadp = 30 "+
	 				 "   and tfinau.brprenos = 0 ";
			         // sql_where goes before ORDER BY, so it must be condition text that continues
			         // the WHERE clause.
			         sql += sql_where;
			         sql += " order by tfinau.veza";
			         
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The parameters are bound in placeholder order: company, year, then store for the oj
			// comparison.
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece.trim()));
			stmt_read.setInt(2, Fun.Str2Int(w_godina.trim()));
			stmt_read.setInt(3, Fun.Str2Int(w_trgovina.trim()));
			Fun.MyDebug(stmt_read.toString());
		    ResultSet rs        = stmt_read.executeQuery();
		    Vector results = new Vector();
			Vector red = null;
			int daliprt = 0;
			
		    while (rs.next()) {
	        red = new Vector();
			
	        daliprt = Fun.myGetInt(rs, "daliprt");
        	// Any nonzero daliprt shows as checked.
        	red.add(new Boolean(daliprt == 0 ? false : true)); // 1 ili 0 - checkbox
			
        	red.add(new Long(Fun.myGetLong(rs, "veza")));      // Veza
            red.add(Fun.myGetString(rs, "sifpart") );          // Partner
            red.add(Fun.myGetString(rs, "nazivp")  );          // Naziv partnera
        	red.add(new Double(Fun.myGetDouble(rs, "iznos")));  // Iznos
            red.add(Fun.myGetDate(rs, "datizv")  );            // Datum
            red.add(Fun.myGetString(rs, "prostor") );          // Prostor
            red.add(new Long(Fun.myGetLong(rs, "brrac")));     // Broj racuna
            
			results.add(red);
			
	      } // while rs.next()
	        // The result set and statement are closed only on the success path.
	        rs.close(); stmt_read.close(); 
	        
	        return results;
		  
	      } catch(Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	      } 
		return null;
	}
 	
 	/**
 	 * Sums iznos over the same base filter as getFileStats, without sql_where and limited to rows
 	 * with daliprt > 0. coalesce treats a null amount as 0. SUM over no rows gives SQL NULL, which
 	 * wasNull turns into 0. Errors also yield 0.
 	 */
 	public  double get_suma() {
        double   sv = 0;
		try {
			String sql = "select  sum(coalesce(iznos,0)) as suma "+
 	                     " from  tfinau "+
	                     " where poduzece= ? "+ 
  	                     "   and godina  = ? "+
                         "   and (oj = 0 or "+
	                     "        oj = ?)"+
	                     "   and oznakadp = 30 "+
	 	                 "   and brprenos = 0 "+
	 	                 "   and daliprt > 0 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece.trim()));
			stmt_read.setInt(2, Fun.Str2Int(w_godina.trim()));
			stmt_read.setInt(3, Fun.Str2Int(w_trgovina.trim()));
		    ResultSet rs        = stmt_read.executeQuery();
		    if (rs.next()) {
		    	sv = rs.getDouble("suma"); if(rs.wasNull()) sv = 0;
	        }
	        rs.close(); stmt_read.close(); 
	        return sv;		  
	      } catch(Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());} 
		return sv;
	}
 	
 	/**
 	 * Updates the one record with the given veza. Marking sets daliprt to 1 and oj to this store,
 	 * and unmarking sets both to 0. The WHERE clause matches only oj 0 or this store, so a record
 	 * whose oj holds another store is left unchanged and updates zero rows.
 	 */
 	private boolean oznaci_daliprt(Long veza, boolean daliprt) {
		try {
			PreparedStatement stmt = con.prepareStatement(
		            
		    "update tfinau set  daliprt  = ?,"+
	        "                   oj       = ? "+
	        "  where poduzece  = ? "+
	        "   and (oj = 0 or "+
	        "        oj = ?)"+
	        "   and godina    = ? "+
	        "   and oznakadp  = 30 "+
	        "   and brprenos  = 0 "+
	        "   and veza      = ? ");
			
		// Integer.parseInt throws NumberFormatException on text that is not numeric, and the
		// SQLException handler below does not catch it.
		if(daliprt) {stmt.setInt(1,1); stmt.setInt(2,Integer.parseInt(w_trgovina.trim()));}
   	    else        {stmt.setInt(1,0); stmt.setInt(2,0);}
		stmt.setInt(3, Fun.Str2Int(w_poduzece.trim()));
		stmt.setInt(4, Fun.Str2Int(w_trgovina.trim()));
		stmt.setInt(5, Fun.Str2Int(w_godina.trim()));
		stmt.setLong(6, veza.longValue());
   	    
		// Number of records changed, which is 0 when the veza no longer matches the filter.
		int dated = stmt.executeUpdate(); stmt.close();
		
		// The total moves only when the database actually changed. For example, a total of 100.00
		// becomes 125.50 when a row of 25.50 is ticked and returns to 100.00 when it is unticked.
		// The amount comes from the edited row, so this depends on the edit still being active.
		if(dated > 0) {  // za sumu
	  	     if(daliprt)   d_sumupl += ((Double)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(4))).doubleValue();
	    	 else          d_sumupl -= ((Double)jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(4))).doubleValue();
		}
		
		// Snaps floating-point residue after repeated adds and subtracts, such as 0.1+0.2-0.3, to
		// an exact 0.
		if(Math.abs(d_sumupl) < 0.001) d_sumupl = 0;
		w_sumupl.setValue(new Double(d_sumupl));	

		
		return true;
		  
		} catch (SQLException e) {
			e.printStackTrace(); return false;
			}
	}
 	
 	/**
 	 * A single UPDATE over every record matching the base filter plus sql_where. It does not touch
 	 * d_sumupl, so callers run pomrefresh afterwards to recompute the total.
 	 */
 	private boolean oznaci_sve(boolean daliprt) {
	try {
	    String sql = "update tfinau set  daliprt  = ?,"+
            "                   oj       = ? "+
            "  where poduzece  = ? "+
            "   and (oj = 0 or "+
            "        oj = ?)"+
            "   and godina    = ? "+
            "   and oznakadp  = 30 "+
            "   and brprenos  = 0 ";
            sql += sql_where;
			
	PreparedStatement stmt = con.prepareStatement(sql);
			
	if(daliprt) {stmt.setInt(1,1); stmt.setInt(2,Integer.parseInt(w_trgovina.trim()));}
   	else        {stmt.setInt(1,0); stmt.setInt(2,0);}
	stmt.setInt(3, Fun.Str2Int(w_poduzece.trim()));
	stmt.setInt(4, Fun.Str2Int(w_trgovina.trim()));
	stmt.setInt(5, Fun.Str2Int(w_godina.trim()));
   	    
	// The number of updated rows is not used.
	stmt.executeUpdate(); stmt.close();

	return true;
		  
	} catch (SQLException e) { e.printStackTrace(); return false; }
 	}
 	
  public JFormattedTextField w_sumupl;
  
  /**
   * Running total of the marked amounts. It is reset from get_suma in the constructor and in
   * pomrefresh, and adjusted per click in oznaci_daliprt.
   */
  public  double d_sumupl  = 0;
  
  /**
   * Reloads the rows and installs _model on the table. Because JTable rebuilds its columns from a
   * new model by default, the widths, header renderer, cell renderers and checkbox editor are all
   * applied again below. Finally the total is recomputed.
   */
  public void pomrefresh() {
	   String[] par = {"","","","","","",""};
	   par[0] = w_poduzece;
	   par[1] = w_nivo;
	   par[2] = w_skladiste;
	   par[3] = w_trgovina;
	   par[4] = w_godina;
	   par[5] = w_status;
	   par[6] = w_operater;
	       
       Vector pom = getFileStats();
        // The same vnames vector keeps the headers and column positions identical to those used
        // when the table was first built.
        _model.setDataVector(pom,vnames);
        jt.setModel(_model);
        
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
      	jt.getTableHeader().setFont(pomfont);
          
      	jt.getColumnModel().getColumn(0).setPreferredWidth( 40); 
      	jt.getColumnModel().getColumn(1).setPreferredWidth( 70); 
      	jt.getColumnModel().getColumn(2).setPreferredWidth( 60); 
      	jt.getColumnModel().getColumn(3).setPreferredWidth(255); 
      	jt.getColumnModel().getColumn(4).setPreferredWidth(100); 
      	jt.getColumnModel().getColumn(5).setPreferredWidth( 80); 
      	jt.getColumnModel().getColumn(6).setPreferredWidth( 60); 
      	jt.getColumnModel().getColumn(7).setPreferredWidth( 70); 
        
        // header
				  
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	  
        Enumeration enum1 = jt.getColumnModel().getColumns();
        
        while (enum1.hasMoreElements()) ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        
        // render	    
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);  
				
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
  	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);  
				
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  	    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);  
				
        DecimalFormat kune = new DecimalFormat("###,###,##0.00");  

         
//      1
	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    namecol0.setCellRenderer(new CheckCellRenderer());  	 
			
//	 	2
	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer_right);    
// 	 	3
	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	    namecol2.setCellRenderer(renderer_right);    
// 	 	4
	    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	    namecol3.setCellRenderer(renderer_left);    
// 	 	5
	    TableColumn namecol4 = jt.getColumnModel().getColumn(4); 
	    namecol4.setCellRenderer(new DecimalRenderer(kune));    
// 	 	6
	    TableColumn namecol5 = jt.getColumnModel().getColumn(5); 
	    namecol5.setCellRenderer(new DateRenderer());    
// 	 	7
	    TableColumn namecol6 = jt.getColumnModel().getColumn(6); 
	    namecol6.setCellRenderer(renderer_left);      
// 	 	8
	    TableColumn namecol7 = jt.getColumnModel().getColumn(7); 
	    namecol7.setCellRenderer(renderer_right);      
	    
	    namecol0.setCellEditor(new Cell_0_Editor());  	 
	    
         // Recomputed from the database, so any drift from per-click adjustments or bulk updates
         // is discarded.
         d_sumupl = get_suma();
    	 w_sumupl.setValue(new Double(d_sumupl));  	 
	    	         
   }
  
  /**
   * Starts the screen with the seven context arguments. Construction errors are printed to the
   * console only.
   */
  public static void main(String[] args) {

	    try {
	          Sk09p02 tf = new Sk09p02(args);
	          tf.setVisible(true); 
	    } catch (Exception e) {
	    	e.printStackTrace();
  		    System.out.println("Error in main");
         }
    } // main
} // Sk09p02
