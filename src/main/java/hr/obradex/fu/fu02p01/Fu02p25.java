/*
 * Shows the articles of one company whose code is below 100 in a three-column table and lets the
 * user change each article's RJ value in place, saving every change to the database immediately.
 * The constructor reads settings through IniXml and opens one JDBC connection in con, which
 * getFileStats and azur_rj share for the window's lifetime. It then loads the rows, builds the
 * table and lays out the buttons. A commit in column 0 goes through Cell_0_Editor.stopCellEditing,
 * which parses the text and calls azur_rj. Errors are reported through werrmsg in the poruka
 * label, and the connection is closed by Izlaz or on window close.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Fu02p25 extends MyJFrame {

	public String w_prghelp = "Fu02p25";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "" ;
    public String dbUrl    = "" ;
    public String dbUser   = "" ;
    public String dbPassword = "" ;
    /**
     * Stays null if the driver or connection fails in the constructor; every query then throws
     * inside its own try block.
     */
    public Connection con;
    
    public int    wbrojac = 0;
    
    protected JLabel poruka;
    
    /**
     * Set by azur_rj to the reason an update failed, and shown in poruka by the editor; the editor
     * clears it before each save.
     */
    public String  werrmsg = "";
    
    public String  sql_where  = "";
    /**
     * Company key that the select and the update bind to their poduzece parameter; it is also
     * passed to the partner combo.
     */
    public String  w_poduzece = "0";
    public String  w_nivo     = "0";
    public String  w_skladiste= "0";
    public String  w_trgovina = "0";
    public String  w_godina  = "0";    
    public String  w_status = "0";

    public String  w_operater = "";

    Fu02p25 f1;
    JTable jt;
    
    JFormattedTextField w_sifopc;
    Topcine_Combo        Csifopc;
    JFormattedTextField w_sifpart;
    Tpartner_Combo        Csifpart;
    JFormattedTextField w_mjesto;
    JFormattedTextField w_ulica;


    Vector<String> vnames;
    DefaultTableModel _model = new DefaultTableModel();

    public Fu02p25(String[] args) {
    	
		super.setTitle("Ažuriranje RJ u artiklima za radne naloge");
		
		f1 = this;	

		// Positional arguments: at least seven are required, otherwise the constructor fails here
		// with ArrayIndexOutOfBoundsException.
		w_poduzece = args[0];
    	w_nivo     = args[1];
    	w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
    	w_status   = args[5];
        w_operater = args[6];
      
	    try {
		 // If loading the settings fails, the error is only printed and construction continues;
		 // each lookup below passes "N/A" as its fallback value.
		 IniXml.IniXml();
        } catch ( Exception ep) {ep.printStackTrace();}
    	
	    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser   = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		  
		try { 
	    	String databaseDriverName = dbDriver;
            
	    	// Loading the driver class by name lets an older JDBC driver register itself with
	    	// DriverManager before getConnection is called.
	    	Class.forName(databaseDriverName).newInstance();

	    	con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		 } catch (Exception sqle) {
			 sqle.printStackTrace();
			 System.out.println (sqle.getMessage ());   
		 } 
    	    	
           
		// Closes the shared connection when the window is closed from its title bar; any error,
		// including a null con, is ignored.
		addWindowListener(new WindowAdapter() {
        	
            public void windowClosing(WindowEvent e) {
            	try {
            		con.close();
            	} catch (Exception e1) {};
            	
            }
        });
    	  
        
        DecimalFormat f_sifra4=new DecimalFormat("###0");  
        DecimalFormat f_sifra6=new DecimalFormat("#####0");  
        MaskFormatter f_naziv = null;
        
        try {
			// Each '*' accepts any character, so this mask makes the field hold exactly 40
			// characters of free text.
			f_naziv = new MaskFormatter("****************************************"); 
		} catch (Exception e1) {e1.printStackTrace();} 
        
     	w_sifopc   = new JFormattedTextField(f_sifra4); 
     	w_sifpart  = new JFormattedTextField(f_sifra6); 
     	w_mjesto   = new JFormattedTextField(f_naziv); 
     	w_ulica    = new JFormattedTextField(f_naziv); 
     	
        Csifopc            = new Topcine_Combo(w_sifopc,15);
        Csifpart           = new Tpartner_Combo(w_sifpart,15, w_poduzece);
       
        JLabel l_sifopc     = new JLabel("Šifra općine");
        JLabel l_sifpart    = new JLabel("Šifra partnera");
        JLabel l_mjesto     = new JLabel("Mjesto");
        JLabel l_ulica 	    = new JLabel("Ulica");
        
        l_sifopc.setLabelFor(w_sifopc);
        l_sifpart.setLabelFor(w_sifpart);
        l_mjesto.setLabelFor(w_mjesto);
        l_ulica.setLabelFor(w_ulica);
        
        w_sifopc.setToolTipText("Šifra općine");
        w_sifpart.setToolTipText("Šifra partnera");
        w_mjesto.setToolTipText("Naziv mjesta (ili dio naziva)");
        w_ulica.setToolTipText("Naziv ulice (ili dio naziva)");
        
        w_sifopc.setColumns(3);
        w_sifpart.setColumns(6);
        w_mjesto.setColumns(20);
        w_ulica.setColumns(20);
        
        JPanel textControlsPane = new JPanel();
   
    
        
        // The initial rows are loaded before the table exists, and their element order (RJ, code,
        // name) matches the three column names added next.
        Vector stats = getFileStats();
        vnames = new Vector<String>();
        vnames.add("RJ");
        vnames.add("Šifra");
        vnames.add("Naziv artikla");
        //Create the table using the Vectors.
        jt         = new JTable(stats, vnames) {
        		    // only the RJ column of rows with a positive article code is editable
        		    public boolean isCellEditable(int rowIndex, int mColIndex) {
        		    	
        		    	boolean isEd = false;
        		    	
        		        try {    	
        		        	 // Column 1 holds the trimmed article code as a String; any exception
        		        	 // while reading or converting it leaves the cell read-only.
        		        	 int sifra = Fun.Str2Int(jt.getValueAt(rowIndex, 1).toString());
        		        	 if (mColIndex ==  0 && sifra > 0) isEd = true;} catch (Exception e){;}
        		    	 return isEd;}
        		}
      
        ;
        
        
        // Enter is bound in all three focus conditions, so it moves to the next row both when the
        // table has focus and when the focus is in the cell editor.
        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)    .put(KeyStroke.getKeyStroke("ENTER"), "selectNextRowCell");
        jt.getInputMap(JComponent.WHEN_FOCUSED)              .put(KeyStroke.getKeyStroke("ENTER"), "selectNextRowCell"); 
        jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                                                             put(KeyStroke.getKeyStroke("ENTER"), "selectNextRowCell"); 
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
    	JScrollPane jsp = new JScrollPane(jt);
        
    	// Applies the renderers, widths and the RJ editor to the columns created from the initial
    	// data.
    	set_table_property();
        

        JButton JB_refres   = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_izlaz    = new JButton("Izlaz");
        JB_izlaz.setMnemonic(KeyEvent.VK_I);
        JButton JB_help     = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_P);

//      ********************* Refres Button *****************************************
        JB_refres.addActionListener(new ActionListener() {
        	
        	@Override
            public void actionPerformed(ActionEvent event) {
                  
            	
                  	// Re-reads the rows and loads them into _model, which replaces the model the
                  	// table was created with; the column setup is applied again so that the new
                  	// columns keep their renderers and the RJ editor.
                  	Vector refresh = getFileStats();
                  	         _model.setDataVector(refresh, vnames);
                             set_table_property();
                             jt.setModel(_model);
           
                             set_table_property();
                             
                             jt.setModel(_model);
          }
        });
//      ********************* Izlaz Button *****************************************  
        JB_izlaz.addActionListener(new ActionListener() {
        	
        	@Override
            public void actionPerformed(ActionEvent e) {
                  	 // Hides the frame, then closes the shared connection, ignoring any error, and
                  	 // releases the window.
                  	 f1.setVisible(false);
                  	 try { con.close(); } catch (Exception e1) {};
                  	 f1.dispose();
          }
        });
        
//      ********************* Help Button *****************************************              
        JB_help.addActionListener(new ActionListener() {
        	
            public void actionPerformed(ActionEvent event) {
                  
                 // A one-element command holding the help PDF path. For example, with
                 // helpDirectory "docs" it is "docs/Fu02p25.pdf". If the setting is missing, the
                 // path begins with "N/A".
                 String[] command = {
                             helpDirectory +  "/" + w_prghelp + ".pdf"
                 			};
                          
                 try {Fun.run (command);} catch (Exception e) {e.printStackTrace();}
             }
        });
              
        // Status line: red text for errors, and darker green text after the message is cleared at
        // the start of a save.
        poruka   = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      // Listen for windows close event   
        addWindowListener(new WindowAdapter() {
        	
            public void windowClosing(WindowEvent e) {
            	
            }
        });
        
        
        JPanel por = new JPanel(); 
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
        
        
     // ************* Raspored Komponenata ***************************************** 
        String[] constraints = {
        		    "jsp.top=form.top+12",
        		    "jsp.left=form.left",
        		    "jsp.right=form.right",
        		    "jsp.bottom=por.top-4",
        		    
        		    "por.bottom=JB_izlaz.top-4",
        		    "por.hcenter=form.hcenter",
        		    
        		    "JB_izlaz.bottom=form.bottom-8",
		        	"JB_izlaz.hcenter=form.hcenter",
		        	
		        	"JB_refres.bottom=JB_izlaz.bottom",
		        	"JB_refres.top=JB_izlaz.top",
		        	"JB_refres.right=JB_izlaz.left-8",
		        	
		        	"JB_help.bottom=JB_izlaz.bottom",
		        	"JB_help.top=JB_izlaz.top",
		        	"JB_help.left=JB_izlaz.right+8",

		};
        
        
        

        // Each constraint refers to a component by the name it is added under below. The table
        // fills the space from 12 px below the top to 4 px above the message bar. The bar sits 4
        // px above Izlaz, which is centred 8 px above the bottom. Refresh and help sit 8 px to
        // either side of Izlaz and share its top and bottom, so the names must match.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(590,300));
        textControlsPane.add("jsp",jsp);
        textControlsPane.add("por", por);
        textControlsPane.add("JB_refres",JB_refres);
        textControlsPane.add("JB_izlaz",JB_izlaz);
        textControlsPane.add("JB_help",JB_help);
        
        this.setContentPane(textControlsPane);
        // The fixed 800x600 size takes precedence over the 590x300 preferred size of the content
        // pane.
        this.setSize(800,600);
        
        Fun.center(this);
    }
  
    /**
     * Renders dates as day.month.year, for example 05.03.2024, aligned right. The formatter is set
     * at construction, so the fallback branch runs only if the field has been set to null.
     */
    class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public DateRenderer() { }
        
        
        
        public void setValue(Object value) {
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                this.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            // A null value shows as empty text; DateFormat.format accepts only a Date or a Number,
            // so any other value type throws here.
            setText((value == null) ? "" : formatter.format(value));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
  

  	/**
  	 * Selects code, name and RJ for the current company where sifart < 100, ordered by code. Each
  	 * row is a Vector [rj as Integer, trimmed code, trimmed name], matching the order of vnames.
  	 * On any exception, including a null connection, it prints the error and returns null.
  	 */
  	private Vector getFileStats() {
  		
  		PreparedStatement st = null;
  		ResultSet rs = null;
  		
  		try {
  			
  			
  			String strsql =  
  				"select t1.sifart ,          t1.nazart ,          t1.rj           "  +
	  			"  from tartikli t1                                      " +  
	  			" where t1.poduzece = ? " +
  				"   and sifart < 100  " +
	  			" order by sifart"
	  		    ;
  		
  			st = con.prepareStatement(strsql);
  			st.setString(1, w_poduzece);
  			rs = st.executeQuery();
  			
  			Vector results = new Vector();
  			Vector red = null;
  			
            
  			while (rs.next()) {
                 
            	red = new Vector();
            	// RJ is stored as an Integer on load, but a committed edit stores the editor's
            	// String, so later code must not assume the type of column 0.
            	red.add(new Integer(Fun.myGetInt(rs,"rj")));       
            	red.add(Fun.myGetString(rs,"sifart").trim()); 
            	red.add(Fun.myGetString(rs,"nazart").trim());
            		
            	results.add(red);
             	
             }

			rs.close();
  			st.close();
  		
  		
   		 return results;
  		
  		 } catch (Exception sqle) {
  			sqle.printStackTrace();
  			System.out.println (sqle.getMessage ());  
  			return null; 
  		 } finally {
  			 	 // The finally block closes the result set and statement again; closing an
  			 	 // already-closed JDBC object has no effect, and a null left by an early failure
  			 	 // is swallowed by the catch.
  			 	 try {rs.close();} catch (Exception e) {};
  			 	 try {st.close();} catch (Exception e) {};
  		 } 
  		
  	}
  	
  	/**
  	 * Same reload as the refresh button, for callers outside the button.
  	 */
  	public void pomrefresh(){
  		
  		
 	   	Vector refresh = getFileStats();
        _model.setDataVector(refresh, vnames);
        set_table_property();       
        jt.setModel(_model);
      }

  	@SuppressWarnings("unchecked")
	  private void set_table_property() {
  		   // Style 1 is Font.BOLD, so headers use 12-point bold Dialog text.
  		   Font pomfont = new Font("Dialog", 1, 12);
   		   jt.getTableHeader().setFont(pomfont);
	  	  
		   MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		 
		   Enumeration enum1 = jt.getColumnModel().getColumns();
		   
		   while (enum1.hasMoreElements()) ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		        
		   // The widths total 540 px; because auto-resize is off, the name column does not stretch
		   // to fill the table.
		   jt.getColumnModel().getColumn(0).setPreferredWidth(70); 
		   jt.getColumnModel().getColumn(1).setPreferredWidth(70);
		   jt.getColumnModel().getColumn(2).setPreferredWidth(400);
		 
		   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);		 
		   DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		   renderer_left.setHorizontalAlignment(SwingConstants.LEFT);		 
		   DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		   renderer_center.setHorizontalAlignment(SwingConstants.CENTER);	
		   	
		   TableColumn namecol = jt.getColumnModel().getColumn(0);	
		   namecol.setCellRenderer(renderer_center);
		   // A new editor instance is attached on every call, so each reload gets its own editor;
		   // this method assumes the model has at least three columns.
		   namecol.setCellEditor(new Cell_0_Editor()); 
		   
		   namecol = jt.getColumnModel().getColumn(1);	
		   namecol.setCellRenderer(renderer_center);
		    
		   namecol = jt.getColumnModel().getColumn(2);
		   namecol.setCellRenderer(renderer_left);
		  
			    
		   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		   jt.setColumnSelectionAllowed(false);
		    
  	}
  	
    /**
     * Edits RJ in a single JFormattedTextField that is reused for every cell, and saves the value
     * to the database before it lets editing end.
     */
    public class Cell_0_Editor extends AbstractCellEditor  implements TableCellEditor  {
		
		JComponent component = new JFormattedTextField();
		
		public Cell_0_Editor() {
		}
		
        
        
        public java.awt.Component getTableCellEditorComponent(JTable table,  Object value, boolean isSelected, int rowIndex, int vColIndex) {

        	Fun.registerEnter(component);
        	
              // The field is loaded with the cell's text, and then all of it is selected, so
              // typing replaces the old RJ.
              if (value  != null) ((JFormattedTextField)component).setValue(new String(value.toString()));
         else ((JFormattedTextField)component).setValue(new String(""));
              
        	  ((JFormattedTextField)component).setSelectionStart(0);
        	  ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());
        	  
              return component;
          }    

        public JComponent getComponent() {
            return component;
          }

          public Object getCellEditorValue() {
        	 
      	    // Returns trimmed text, so " 12 " commits as "12"; JTable stores this String in the
      	    // model once stopCellEditing succeeds.
      	    return new String(((JFormattedTextField)component).getText().trim());
          }

          
          public boolean shouldSelectCell(java.util.EventObject event) {
            return true;
          }

          
          // writes the new RJ to the database; editing stays open if the update fails
          public boolean stopCellEditing() {
        	 
        	   // Parsing is strict: "12" gives 12 and "-5" gives -5, while "", "1.5" or "abc"
        	   // throw NumberFormatException, which shows "Neispravan RJ" and returns false to
        	   // keep the editor open.
        	   String s = getCellEditorValue().toString();
        	   
        	   int wrj = 0;
        	   
               try {
    			     wrj = Integer.parseInt(s);
    		       } catch (NumberFormatException e) {e.printStackTrace();
    		             poruka.setForeground(Color.red.darker());
    		             poruka.setText("Neispravan RJ");
    		             return false;}
        	   
            
                // The article code is read from the editing row while the editor is still active;
                // getEditingRow becomes -1 only after super.stopCellEditing.
                String sifart = jt.getValueAt(jt.getEditingRow(),1).toString();    
        	 
        	        // Clearing werrmsg here matters because azur_rj sets it only on failure;
        	        // otherwise an old message could be shown.
        	        werrmsg = "";
        	        poruka.setText(werrmsg);
       		    	poruka.setForeground(Color.green.darker());
        	
        	    // A failed update keeps the editor open with the typed value, so the table never
        	    // shows an RJ that was not saved.
        	    if (!azur_rj(sifart, wrj)) {
        	    	     poruka.setForeground(Color.red.darker());
       		             poruka.setText(werrmsg);
       		             return false;}
              
            // Only now does the parent notify the table, which writes the value into the model and
            // removes the editor.
            return super.stopCellEditing();
            
          }

        } 
  	
  	/**
  	 * Sets rj for the row that matches the current company and the given code. It returns true
  	 * only if the update changed at least one row. Zero matched rows set a "not found" message; an
  	 * exception puts its message into werrmsg and returns false.
  	 */
  	private boolean azur_rj(String sifart, int rj){
  		
 
         boolean isOkay   = false; 
  		 String  strsql   = "";
  		
  		 PreparedStatement stmt = null;
  		 int     recs = 0;
  		 
  	     try {

	    	 	  strsql = "update tartikli set rj = ? "  +
	    	 		        " where poduzece = ? " +
		            		"   and sifart   = ? ";   
	        	  
		    	  stmt = con.prepareStatement(strsql);
		    	  stmt.setInt(1, rj); 		        	   
		    	  stmt.setString(2, w_poduzece);
		    	  stmt.setString(3, sifart);
		          recs = stmt.executeUpdate(); 

		          if (recs < 1) {werrmsg = "Artikal nije pronađen???"; } 
		                  else  {isOkay = true;}
		    	
		      stmt.close();
		    	  
		    } catch (Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
	           werrmsg = sqle.getMessage();
		    } 

	   return isOkay;
	}



  	/**
  	 * The command-line arguments go straight to the constructor, so the program must be started
  	 * with the seven positional values; any failure is printed and no window is shown.
  	 */
  	public static void main(String[] args) {
		   try {
				Fu02p25 tf = new Fu02p25(args);
			    tf.setVisible(true);
			}
			catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			}
	  }
 
   }
