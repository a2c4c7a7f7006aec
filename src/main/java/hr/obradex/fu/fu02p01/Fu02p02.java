/*
 * Shows in a Swing window the rows of table tobjekt that match one company, one oj value and one
 * partner code, with buttons to add, edit, print and reload them and to open a help PDF. The
 * constructor takes its context from the argument array, reads connection settings through IniXml,
 * opens one JDBC connection held in con, and fills a JTable from getFileStats. Add, edit and print
 * each pass a program id to Autorizacija first, then hand the context, operator and partner code
 * to the matching Fu02p02_x program. Reload and pomrefresh run getFileStats again into _model and
 * reapply the column layout with set_table_property.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The frame owns the connection, the table and the buttons, and every handler reads the w_ context
 * fields that the constructor sets once.
 */
public class Fu02p02 extends MyJFrame {
	
 	   String w_prghelp = "Fu02p02";
 	   String helpDirectory      = "";
	   String databaseDirectory  = "";
	   String sNameOfPdf         = "";
	   String acrobatpath        = "";
	   String pdfDirectory       = "";
	   String dbDriver           = "";
	   String dbUrl              = "";
	   String dbUser             = "";
	   String dbPassword         = "";
	   Connection con;
	   /**
	    * Row count from the last count(*) query in getFileStats, and the cap on how many result
	    * rows that method reads.
	    */
	   int wbrojac = 0;
	   
	/**
	 * Right-aligned cell renderer that shows a null value as empty text and any other value
	 * through the dd.MM.yyyy formatter, falling back to the default date format only when
	 * formatter is null.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); 
		public DateRenderer() { super(); } 
	    public void setValue(Object value) {
			if (formatter==null) { 
				formatter = DateFormat.getDateInstance(); 
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
	 	    setText((value==null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}	

	   protected JLabel poruka;
	   String sql_where = "";
	   /**
	    * These defaults of "0" are replaced by args[0] to args[5] in the constructor, and
	    * w_trgovina is the value matched against the oj column in getFileStats.
	    */
	   String  w_poduzece   = "0";
	   String  w_nivo       = "0";
	   String  w_skladiste  = "0"; 
	   String  w_trgovina   = "0";
	   String  w_godina     = "0";
	   String  w_status     = "0";
	   String  w_operater   = "";
	   /**
	    * Parsed from args[8] and bound as an int to the sifpart filter. Handlers also pass it on
	    * as text in par[7].
	    */
	   private int w_sifpart    = 0;
	   
	Fu02p02                   f1;
	JTable                    jt;
	Vector                    vnames;
	/**
	 * Model used for reloads. The table starts on a model built from the constructor's vectors and
	 * moves to _model on the first reload.
	 */
	DefaultTableModel  _model = new DefaultTableModel();
	
	/**
	 * args needs at least ten entries, because args[8] and args[9] go into the title. args[8] must
	 * also parse as an int, or the constructor throws a NumberFormatException, which main catches.
	 */
	public Fu02p02(String args[]) {
        super.setTitle(Fun.Convert("Objekti za partnera - "+args[8]+" - "+args[9]));
		f1 = this;
	       
		   setLocation(110, 100);
		   setSize(800, 530);
	       w_poduzece   = args[0];
	       w_nivo       = args[1];
	       w_skladiste  = args[2];
	       w_trgovina   = args[3];
	       w_godina     = args[4];
	       w_status     = args[5];
	       w_operater   = args[6];
	       w_sifpart    =  Integer.parseInt(args[8]);
//	        ---------------------------------------------------------------
	        try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
	        
	        // Any key missing from the loaded options comes back as "N/A". The same happens when
	        // IniXml fails above, since that failure is only printed.
	        helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
	        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
	        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
	        dbUser             = IniXml.opcije.get("dbUser", "N/A");
	        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
//	        ---------------------------------------------------------------
		try {
			  // Load the driver (registers itself)
  	      String databaseDriverName = dbDriver;
			   String databaseName = dbUrl;
			   String userName = dbUser;
			   String password = dbPassword;
	  		   // If loading or connecting fails, con stays null. getFileStats then throws at
	  		   // prepareStatement, catches it and returns null.
	  		   Class.forName(databaseDriverName).newInstance();
			   con = DriverManager.getConnection(databaseName, userName, password);
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    // Closes the shared connection when the window closes, ignoring any exception, including
	    // the one thrown when con is null.
	    addWindowListener(new WindowAdapter() {
	        @Override
	        public void windowClosing(WindowEvent e) 
	  	    { try { con.close(); } catch (Exception e1) { }
	        }
	    });
	    // This has to come after the connection is opened above, because getFileStats uses con
	    // directly.
	    Vector stats = getFileStats();
	    vnames = new Vector();
	    // The twelve headers must line up with the twelve cells per row built in getFileStats and
	    // with column indices 0 to 11 in set_table_property.
	    vnames.add(Fun.Convert("Red. br."));
	    vnames.add(Fun.Convert("Naziv objekta "));
	    vnames.add(Fun.Convert("Ulica"));
	    vnames.add(Fun.Convert("Mjesto"));
	    vnames.add(Fun.Convert("Površina"));
	    vnames.add(Fun.Convert("[ifra op}ine"));
	    vnames.add(Fun.Convert("Po~etak važenja"));
	    vnames.add(Fun.Convert("Kraj važenja"));
	    vnames.add(Fun.Convert("Tip cijene"));
	    vnames.add(Fun.Convert("Opis"));
	    vnames.add(Fun.Convert("Opis uz zatvaranje objekta"));
	    vnames.add(Fun.Convert("Vrsta objekta"));
	    
	    jt = new JTable(stats, vnames);
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jt.setColumnSelectionAllowed(false);
	    JScrollPane jsp = new JScrollPane(jt);
	    getContentPane().add(jsp, BorderLayout.CENTER);
	    getContentPane().setBounds(75, 90, 800, 800);
	     // Has to run after jt exists, because it sets widths and renderers on jt's current
	     // columns.
	     set_table_property();
// ------------------------------------------------------------------------------------
        JButton JB_dodavanje   = new JButton("Dodavanje");  JB_dodavanje.setMnemonic('D');
        JButton JB_ispravak    = new JButton("Ispravak");   JB_ispravak.setMnemonic('I');
 	    JButton JB_stampa      = new JButton(Fun.Convert("[tampa"));       JB_stampa.setMnemonic('P');
	    JButton JB_refres      = new JButton(Fun.Convert("Osvije`i"));     JB_refres.setMnemonic('O');
	    JButton JB_help        = new JButton(Fun.Convert("Pomo}"));        JB_help.setMnemonic('H');
// ============================================		   
		  JB_dodavanje.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent A) {
	    	// par[6] first carries the program id that Autorizacija checks.
	    	String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
	    	par[0] = w_poduzece;
	    	par[1] = w_nivo;
	    	par[2] = w_skladiste;
	    	par[3] = w_trgovina;
	    	par[4] = w_godina;
	    	par[5] = w_status;
	    	par[6] = "Fu02p02_1";  // prg
	    	
	    		if (Autorizacija.Autorizacija(par)) { // Provjera autorizacije ( VRACA true ili false )
	    			
					try {
						 // Once the check passes, par[6] is reused for the operator and par[7] for
						 // the partner code, e.g. w_sifpart 42 gives "42".
						 par[6] = w_operater;
						 par[7] = w_sifpart+"";
			   	         Fu02p02_1.main(par,f1);
			   	         poruka.setForeground(Color.red);
			   	         poruka.setText(Fun.Convert(""));
			   	         
					 } catch (Exception ep) { ep.printStackTrace(); }
					}
	    	else{ Fun.ErrDialog(f1, "Niste autorizirani");  }		   
	        }});
// ============================================		   
		  JB_ispravak.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent A) {
	    	    // getSelectedRow returns -1 when no row is selected, which leads to the prompt in
	    	    // the else branch instead of opening the editor.
	    	    int yk = jt.getSelectedRow();
	    	    String ccc = "";
	    	String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
	    	par[0] = w_poduzece;
	    	par[1] = w_nivo;
	    	par[2] = w_skladiste;
	    	par[3] = w_trgovina;
	    	par[4] = w_godina;
	    	par[5] = w_status;
	    	par[6] = "Fu02p02_2";  // prg
	    	
	    		if (Autorizacija.Autorizacija(par)) { // Provjera autorizacije ( VRACA true ili false ) 
					try {
						if (yk>-1){
							  par[6] = w_operater;
							  par[7] = w_sifpart+"";
							  // Column 0 holds brojobj, which identifies the object and is passed
							  // to the editor as par[8].
							  ccc = jt.getValueAt(yk, 0).toString();
							  par[8] = ccc;
				   	          Fu02p02_2.main(par,f1);
				   	          poruka.setForeground(Color.red);
				   	          poruka.setText(Fun.Convert(""));
						   	    }
						   	else {
						   		  poruka.setForeground(Color.red);
				   	              poruka.setText(Fun.Convert("Selektiraj objekt za ispravak"));		
						   	      }
					 } catch (Exception ep) { ep.printStackTrace(); }
					}
	    	else{ Fun.ErrDialog(f1, "Niste autorizirani");  }		   
	        }});
// ============================================		   
		  JB_stampa.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent A) {
	    	     
	    	// Ten slots here, against twelve for add and edit; only par[0] to par[7] are filled.
	    	String[] par = { "", "", "", "", "", "", "", "", "", "" };
	    	par[0] = w_poduzece;
	    	par[1] = w_nivo;
	    	par[2] = w_skladiste;
	    	par[3] = w_trgovina;
	    	par[4] = w_godina;
	    	par[5] = w_status;
	    	par[6] = "Fu02p02_3";  // prg
	    	
	    		if (Autorizacija.Autorizacija(par)) { // Provjera autorizacije ( VRACA true ili false ) 
	    			
					try {
						 par[6] = w_operater;
						 par[7] = w_sifpart+"";
						 Fu02p02_3 myprg = new Fu02p02_3(par);
						 try { myprg.wait(100); } catch (Exception e) {}	
			   	          poruka.setForeground(Color.red);
			   	          poruka.setText(Fun.Convert(""));
					 } catch (Exception ep) { ep.printStackTrace(); }
					}
	    	else{ Fun.ErrDialog(f1, "Niste autorizirani");  }
	       }});
// ============================================		   
		  JB_refres.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent A) {  
        		  // Reloads from the database with the same filters as at startup.
        		  Vector refresh = getFileStats();
	    		  _model.setDataVector(refresh, vnames);
	    		  set_table_property();  
	    		  jt.setModel(_model);
	    			// jt.setModel rebuilds the columns when the model changes, which drops the
	    			// widths and renderers set on the old columns. The second call applies them to
	    			// the new columns.
	    			set_table_property();  
		    		jt.setModel(_model);
	       }});
// ============================================		   
      JB_help.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent A) {
    	   // The path is built from helpDirectory and w_prghelp, so a missing option gives
    	   // "N/A/Fu02p02.pdf".
    	   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}; 
	   	   try { Fun.run(ppp); } catch (Exception e) {	e.printStackTrace();	}
      }});
// ------------------------------------------------------------------------------------
	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(0); //CENTER
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);
        
	    JPanel p = new JPanel();
	    p.add(JB_dodavanje,BorderLayout.CENTER);
	    p.add(JB_ispravak,BorderLayout.CENTER);
	    p.add(JB_stampa,BorderLayout.CENTER);
	    p.add(JB_refres,BorderLayout.CENTER);
	    p.add(JB_help,BorderLayout.CENTER);
  
	    Container contentPane = this.getContentPane();
	    // jsp was already added at CENTER. Adding it again moves it to NORTH, leaving the table on
	    // top, the message label in the middle and the buttons at the bottom.
	    contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1, BorderLayout.CENTER);
	    contentPane.add(p, BorderLayout.SOUTH);
	    
	    addWindowListener(new WindowAdapter() {
	        @Override
	        public void windowClosing(WindowEvent e) 
	  	    {  }
      	 });
	    
       Fun.center(this);
	}
	
	/**
	 * Runs a count query and a row query with the same three filters, then turns each row into a
	 * twelve-cell Vector in header order. Returns null on any exception, and the finally block
	 * closes every result set and statement, ignoring errors.
	 */
	private Vector getFileStats()
	{   
		PreparedStatement st = null;
		PreparedStatement st1 = null;
		ResultSet rs = null;
		ResultSet rs1 = null;

		try { String strsql = "select brojobj "+
                                 "       ,naziv   "+
                                 "       ,ulica   "+
                                 "       ,mjesto  "+
                                 "       ,sifopc  "+
                                 "       ,m2      "+
                                 "       ,od      "+
                                 "       ,ddo     "+
                                 "       ,tipcije "+
                                 "       ,opis    "+
                                 "       ,opiszatv"+
                                 "       ,sezobj  "+
                                 "    from tobjekt "+
                                 "   where poduzece = ?"+
                                 " and " +
                                 "       oj       = ?"+
                                 " and " +
                                 "       sifpart  = ?"+
                                 " order by brojobj ";

              // The count gives wbrojac, which limits the loop below.
              String sql_count = "select count(*) "+
            		               "    from tobjekt    "+
                                   "   where poduzece = ?"+
                                   " and " +
                                   "       oj       = ?"+
                                   " and " +
                                   "       sifpart  = ?";
         
              st = con.prepareStatement(strsql);
              st.setString(1, w_poduzece);
              st.setString(2, w_trgovina);
              st.setInt(3, w_sifpart);
              rs  = st.executeQuery();
              st1 = con.prepareStatement(sql_count);
              st1.setString(1, w_poduzece);
              st1.setString(2, w_trgovina);
              st1.setInt(3, w_sifpart);
              rs1  = st1.executeQuery();
              // A count(*) query always returns one row, so next() is called once without checking
              // its result.
              rs1.next();
              wbrojac = rs1.getInt(1);
              rs1.close();
              st1.close();
	      Vector results = new Vector();
	  	      Vector red = null;
	  	      int i = 0;
	  	      int s = 0;
	  	  // The loop stops at whichever comes first, wbrojac or the end of rs. For example, a
	  	  // count of 3 reads at most 3 rows.
	  	  for (i = 0; i < wbrojac && rs.next(); i++) 
	  	  	  {
	  	  		  red = new Vector();
	  	  		  // sezobj is read as an int so the switch below can map it to a label.
	  	  		  s = Fun.myGetInt(rs, "sezobj");
	  	  		red.add(rs.getString("brojobj"));
	  	  		red.add(rs.getString("naziv"));
	  	  		red.add(rs.getString("ulica"));
  	  		    red.add(rs.getString("mjesto"));
  	  		    red.add(rs.getString("m2"));
  	  		    red.add(rs.getString("sifopc"));
  	  			// Dates are stored as text formatted by Fun.FormatDate, so the cells hold strings
  	  			// rather than Date objects.
  	  			red.add(Fun.FormatDate(rs.getDate("od")));
  	  			red.add(Fun.FormatDate(rs.getDate("ddo")));
	  	  		red.add(rs.getString("tipcije"));
  	  		    red.add(rs.getString("opis"));
  	  		    red.add(rs.getString("opiszatv"));
  	  		  // Codes 0 to 3 add the twelfth cell. Any other code adds nothing, so that row has
  	  		  // only eleven cells.
  	  		  switch (s) {
  	  		  case 0:
  	  			red.add("Stalni");
  	  			  break;
  	  		  case 1:
  	  			red.add("Sezonski");
  	  			  break;
  	  		  case 2:
  	  			red.add("Pravna osoba");
  	  			  break;
  	  		  case 3:
  	  			red.add("Vikendaš");
  	  			  break;
  	  		  }
	  			results.add(red);
	  	  }
	      rs.close();
	      st1.close();
	      return results;
		  }
		  catch(Exception sqle){sqle.printStackTrace();   System.out.println(sqle.getMessage());  return null; }
		  	finally 
		  	{ try { rs.close(); } catch ( Exception e ) { /* ignore */ }
		  	  try { rs1.close(); } catch ( Exception e ) { /* ignore */ }
		  	  try { st.close(); } catch ( Exception e ) { /* ignore */ }
		  	  try { st1.close(); } catch ( Exception e ) { /* ignore */ }
		  	}  
	}
/**
 * Public reload that does the same as the refresh button's first three steps, for callers outside
 * this class.
 */
public void pomrefresh(){
	   	Vector refresh = getFileStats();  
		_model.setDataVector(refresh, vnames);
		set_table_property();  
		jt.setModel(_model);	
}
	   /**
	    * Sets the header font, preferred column widths and alignment on jt's current column model.
	    * It assumes exactly twelve columns, because getColumn(11) throws if there are fewer.
	    */
	   private void set_table_property()
	   {
		   Font pomfont = new Font("Dialog", Font.BOLD, 15);  
		   jt.getTableHeader().setFont(pomfont); 
	   
		   // The widths add up to 70 + 3·200 + 5·100 + 2·400 = 1970 px, more than the 800 px
		   // frame. AUTO_RESIZE_OFF keeps them as set and lets the scroll pane scroll sideways.
		   jt.getColumnModel().getColumn(0).setPreferredWidth(70); // Red br.
		   jt.getColumnModel().getColumn(1).setPreferredWidth(200);  // Naziv
		   jt.getColumnModel().getColumn(2).setPreferredWidth(200);  // Ulica
		   jt.getColumnModel().getColumn(3).setPreferredWidth(200);  // Mjesto
		   jt.getColumnModel().getColumn(4).setPreferredWidth(100); // Povrsina
		   jt.getColumnModel().getColumn(5).setPreferredWidth(100); // Sifra op}ine
		   jt.getColumnModel().getColumn(6).setPreferredWidth(100); // Datum od
		   jt.getColumnModel().getColumn(7).setPreferredWidth(100); // Datum do
		   jt.getColumnModel().getColumn(8).setPreferredWidth(100); // Tip cijene
		   jt.getColumnModel().getColumn(9).setPreferredWidth(400); // Opis
		   jt.getColumnModel().getColumn(10).setPreferredWidth(400); // Info zatvaranje
		   jt.getColumnModel().getColumn(11).setPreferredWidth(100); // Vrsta
		   
		   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		   renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		   DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		   renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		   DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();	
		   renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		   // One centered renderer instance is shared by column 0 and columns 4 to 10.
		   TableColumn namecol = jt.getColumnModel().getColumn(0);
		   namecol.setCellRenderer(renderer_center);
		   // Columns 1 to 3 and 11 keep the default renderer, so text there stays left-aligned.
		   for(int i=4;i<11;i++){ 
		       namecol = jt.getColumnModel().getColumn(i);
		       namecol.setCellRenderer(renderer_center); 
		   }
		   jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		   jt.setColumnSelectionAllowed(false);
	   }
	    /**
	     * Entry point: builds the frame from the command-line arguments and shows it. Any
	     * exception from construction, such as a non-numeric args[8], is printed.
	     */
	    public static void main (String[] args) 
	    { 
	         try { 	
	        	Fu02p02 tf = new Fu02p02(args); 
             	tf.setVisible(true); 
	         } catch (Exception e) { e.printStackTrace();
	                                 System.out.println("Error in main"); 
	         } // catch 
	     } // main
	}
