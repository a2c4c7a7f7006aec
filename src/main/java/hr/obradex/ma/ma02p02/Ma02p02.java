/*
 * Shows a read-only Swing table of records from m_tizdgla, joined to m_tpartner for the partner
 * name, filtered by w_poduzece, w_godina and w_skladiste and listed newest first, at most 200 rows
 * per page. The constructor takes seven context strings from args, reads settings through IniXml
 * and opens one JDBC connection kept in con. It then builds the table from getFileStats and wires
 * buttons that page through the data, open other screens or print. Paging works by setting
 * sql_where and calling pomrefresh, which re-runs getFileStats and reapplies the column setup.
 * Most actions first pass the context and a program key to Autorizacija and call Fun.Greska when
 * it refuses.
 */
package hr.obradex.ma.ma02p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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

public class Ma02p02 extends MyJFrame {

	/**
	 * The help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String 	w_prghelp  = "Ma02p02";
	
	public String   helpDirectory   = "";
	/**
	 * These settings are filled from IniXml.opcije in the constructor, defaulting to "undef" when
	 * a key is absent.
	 */
	public String   databaseDirectory   = "";
	public String   sNameOfPdf      = "";
	public String   acrobatpath     = "";
	public String	pdfDirectory	= "";
	public String	dbDriver		= "";
	public String	dbUrl			= "";
	public String	dbUser			= "";
	public String	dbPassword		= "";
	public String	dateFormat		= "";
	
	/**
	 * Opened once in the constructor and used by every getFileStats call, then closed in
	 * windowClosing. If opening fails it stays null, and getFileStats then returns null.
	 */
	public Connection  con;

	/**
	 * Page size; getFileStats sets it to 200 before reading rows.
	 */
	public int wbrojac = 0;
		
	/**
	 * Created near the end of the constructor. The listeners that use it only run on clicks, which
	 * come after it exists.
	 */
	protected JLabel   poruka;
  
  	/**
  	 * Appended verbatim to the query after the three bound parameters, so it must be empty, blank
  	 * or start with " and".
  	 */
  	public  String sql_where 	= "";
  	public  String sql_filter	= "";
  	public  String sql_having	= "";

  	/**
  	 * Placeholders that the constructor replaces with args[0] to args[5]. w_operater comes from
  	 * args[6].
  	 */
  	public  String w_poduzece    = "0";
  	public  String w_nivo        = "0";
  	public  String w_skladiste   = "0";
  	public  String w_trgovina    = "0";
  	public  String w_godina      = "0";
  	public  String w_status      = "0";
  	public  String w_operater    = "";
  	
  	/**
  	 * Reference to this frame for the anonymous listeners, passed as parent to child screens and
  	 * to Fun.Greska.
  	 */
  	Ma02p02 f1;
  	JTable jt;
  	/**
  	 * Header titles. The embedded newlines are split onto two lines by MultiLineHeaderRenderer.
  	 */
  	Vector vnames; 
	/**
	 * Only used by pomrefresh; the first table is built straight from vectors and gets this model
	 * on the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();      
	
	/**  Constructor sets up the main panel */
  	public Ma02p02(String[] args) 
  	{
      	super.setTitle("Izdatnice");
      	setSize(900, 600);
		f1 = this;
		// args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException, which
		// main catches.
		w_poduzece    = args[0];
  		w_nivo        = args[1];
  		w_skladiste   = args[2];
  		w_trgovina    = args[3];
  		w_godina      = args[4];
  		w_status      = args[5];
  		w_operater    = args[6];
   
  		addWindowListener(
	  		new WindowAdapter() 
	  	{ 
			// Closing ignores any failure from con.close(), including a null con, and always
			// disposes. Izlaz goes through this same path.
			public void windowClosing(WindowEvent e) 
	  		{
			  	try
				{
				 con.close();
				}
				catch (Exception e1) {}
		  
		  		dispose();
				}
			});
		  	
	  	try 
	  	{
		   	// A failure here is only printed; the settings reads below still run.
		   	IniXml.IniXml();
	  	} 
	  	catch (Exception ep) 
	  	{
	   		ep.printStackTrace();
	  	}

	  	helpDirectory   = IniXml.opcije.get("helpDirectory", "undef");
	  	databaseDirectory   = IniXml.opcije.get("databaseDirectory", "undef");
	  	pdfDirectory	= IniXml.opcije.get("pdfDirectory", "undef");
	  	acrobatpath     = IniXml.opcije.get("acrobatpath", "undef");
	  	dbDriver = IniXml.opcije.get("dbDriver", "undef");
	  	dbUrl = 	IniXml.opcije.get("dbUrl", "undef");
	  	dbUser = 	IniXml.opcije.get("dbUser", "undef");
	  	dbPassword = 	IniXml.opcije.get("dbPassword", "undef");
	  	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	  	try {

			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	        
	    } 
	    catch(Exception sqle) 
	    {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }
	    
	    // First load, with sql_where still empty, so it shows the newest 200 rows.
	    Vector stats  = getFileStats();
	    vnames = new Vector();
	    vnames.add("Broj\nizdatnice");
	    vnames.add("Datum\nizdatnice");
	    vnames.add("Šifra");
	    vnames.add("Naziv\nkupca");
	    vnames.add("Komentar");
	    vnames.add("Radni\nnalog");

	  	jt = new JTable(stats, vnames)
	  	{
     		// Every cell refuses editing, so the table is display-only and clicks only select
     		// rows.
     		public boolean isCellEditable(int rowIndex, int mColIndex) {
         		return false;
    		}
  		};

  		// Auto-resize is off so the preferred widths set below are kept and a horizontal scrollbar
  		// appears when needed.
  		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  		jt.setSelectionBackground(new Color(221,255,242));
  		jt.setColumnSelectionAllowed(false);
  		jt.setRowSelectionAllowed(true);
    	
    	JScrollPane jsp = new JScrollPane(jt);
    	getContentPane().add( jsp, BorderLayout.CENTER);
    	
		getContentPane().setBounds(75,90, 800, 800);
    	
    	Font pomfont = new Font("Dialog",Font.BOLD,12);
		jt.getTableHeader().setFont( pomfont );
 
    	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		for (Enumeration columns = jt.getColumnModel().getColumns() ; columns.hasMoreElements();) 
		{
	    	((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
	    }
	    
	  
	    // Widths total 860 pixels, within the 900-wide frame.
	    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(310);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(210);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(90);

	   	// Pattern without grouping: 1234 shows as "1234 ", the trailing space added by
	   	// ColorDecimalRenderer.
	   	DecimalFormat broj = new DecimalFormat("#####0");
        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

        ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
        decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
         
		DateRenderer renderer_date = new DateRenderer();
		// 0 is SwingConstants.CENTER.
		renderer_date.setHorizontalAlignment(0);

		// Model column order matches the row vectors built in getFileStats: number, date, partner
		// code, partner name, comment, brojnal.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    namecol0.setCellRenderer(decimal_right);
	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer_date);
	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	    namecol2.setCellRenderer(decimal_right);
	    
	    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	    namecol3.setCellRenderer(renderer_left);
	    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	    namecol4.setCellRenderer(renderer_left);
	    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	    namecol5.setCellRenderer(decimal_right);


    	JButton JB_unos	= null;
	    JButton JB_ispravak	= null;
	    JButton JB_help  	= null;
	    JButton JB_pocetak 	= null;
	    JButton JB_nazad  	= null;
	    JButton JB_izlaz 	= null;
	    JButton JB_stampa	= null;
	    JButton JB_trazi	= null;
  
    	JB_unos	= new JButton("Unos");
	    JB_ispravak	= new JButton("Ispravak");
	    JB_help  = new JButton(Fun.Convert("Pomo}"));
	    JB_pocetak = new JButton(Fun.Convert("Po~etak"));
	    JB_nazad  = new JButton(Fun.Convert("Nazad"));
	    JB_izlaz = new JButton(Fun.Convert("Izlaz"));
	    JB_stampa= new JButton(Fun.Convert("[tampa"));
	    JB_trazi  = new JButton(Fun.Convert("Tra`i"));

  		JB_unos.setMnemonic(KeyEvent.VK_U);
  		JB_ispravak.setMnemonic(KeyEvent.VK_I);
	    JB_help.setMnemonic(KeyEvent.VK_P);
  		JB_trazi.setMnemonic(KeyEvent.VK_T);     
    
    	JB_unos.addActionListener(new ActionListener() 
	    {
	        public void actionPerformed(ActionEvent event) 
			{   
		        // Slots 0–5 carry the context and slot 6 the program key checked by Autorizacija.
		        // After approval, slot 6 becomes the operator, slot 7 "0" and slot 8 "I" for a new
		        // entry.
		        String[] par  = {"", "", "", "", "", "", "", "", ""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        par[6] = "Ma02p02_1";
	    	    
	    	    if (Autorizacija.Autorizacija(par))
		    	{
		    		try
					{
						par[6] = w_operater;
						par[7] = "0";
						par[8] = "I";
				    	Ma02p02_1.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					    jt.clearSelection();
					}
					catch (Exception ep)
					{
					 	ep.printStackTrace();
					}
				}
	    	    else
	    	    {
				    Fun.Greska(f1);
	    	    }
			} 
       });
	    
    	JB_ispravak.addActionListener(new ActionListener() 
	    {
	        public void actionPerformed(ActionEvent event) 
			{   
				// -1 when no row is selected; that case only sets a message.
				int yk = jt.getSelectedRow();

		        String[] par  = {"", "", "", "", "", "", "", "", "","","","",""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        par[6] = "Ma02p02_1";
	    	    
	    	    if (Autorizacija.Autorizacija(par))
		    	{
			    	try
					{
				    	if (yk > -1)
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
							par[6] = w_operater;
					    	// convertColumnIndexToView maps model column 0 to its current view
					    	// position, so the record number is read even if the user dragged
					    	// columns around.
					    	par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0) ).toString().trim();
	           				// "U" marks editing an existing record, where Unos passes "I" with
	           				// number "0".
	           				par[8] = "U";
				    	    Ma02p02_1.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
							jt.clearSelection();
						}
						else
						{
				        	poruka.setForeground(Color.red);
				        	poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
						}
					}
					catch (Exception ep)
					{
					 	ep.printStackTrace();
					}
				}
	    	    else
	    	    {
				    Fun.Greska(f1);
	    	    }
			} 
       });
	    
		JB_nazad.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) 
	        {
	        	// next page, based on the last of the 200 rows shown
	        	try
	        	{
		        // Builds a condition from the number in row 199, the last row of a full page. For
		        // 1234 it gives "t1.brojizd <= 01234", numerically 1234, so the next page starts
		        // at that row. With fewer than 200 rows getValueAt throws, the exception is
		        // swallowed, and nothing changes.
		        sql_where = " and t1.brojizd <= 0" + jt.getValueAt(199,  jt.convertColumnIndexToView(0)).toString().trim();
	        	pomrefresh();
	        	}
	        	catch (Exception e) {}
	        } 
       });

	    JB_pocetak.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) 
	        {
	        	try
	        	{
		        // A blank condition drops any paging limit, returning to the newest rows.
		        sql_where = "  ";
				pomrefresh();
	        	}
				catch (Exception e)
				{
		   	 	e.printStackTrace();
				}
	        } 
       });

    	JB_trazi.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) 
			{   
		        // Slot 6 holds the program key both for Autorizacija and when handed to Ma02p02_2
		        // with f1; no operator is passed.
		        String[] par  = {"", "", "", "", "", "", ""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        par[6] = "Ma02p02_2";
	    	    
	    	    if (Autorizacija.Autorizacija(par))
		    	{
			    	try
					{
				    	Ma02p02_2.main(par, f1);
				        poruka.setForeground(Color.red);
				        poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep)
					{
					 	ep.printStackTrace();
					}
				}
	    	    else
	    	    {
				    Fun.Greska(f1);
	    	    }
	      	}
       });

    	JB_izlaz.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) 
	        {
	    		// Sending WINDOW_CLOSING reuses the listener above, so the connection is closed
	    		// before dispose.
	    		f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
	      	}
		});
	    
	    JB_stampa.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) 
	        {
				int yk = jt.getSelectedRow();
	   
		        String[] par  = {"", "", "", "", "", "", "", "", "","","","",""};
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        // Printing is authorized with the "Ma02p02_2" key. With a selected row,
		        // Ma02p02_101 gets the record number in both slots 7 and 8. Otherwise Ma02p02_100
		        // gets the context with slots 7 and 8 empty.
		        par[6] = "Ma02p02_2";
	    	    
	    	    if (Autorizacija.Autorizacija(par))
		    	{
			    	try
					{
				    	if (yk > -1)
						{
							par[6] = w_operater;
					    	par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0) ).toString().trim();
	           				par[8] =  par[7];
						    Ma02p02_101 myprg = new Ma02p02_101(par);
						    try {myprg.wait(100);}
						    catch (Exception e)	{}
							jt.clearSelection();
						}
						else
						Ma02p02_100.main(par);
					    // Runs after either print branch unless an exception was thrown first.
					    poruka.setForeground(Color.green.darker());
					    poruka.setText(Fun.Convert(" "));					    
					}
					catch (Exception ep)
					{
		     			ep.printStackTrace();
					}
        		}
        		else
        		{
			    	Fun.Greska(f1);			    
	    		}
        	} 
		}); 
  

	    JB_help.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) 
	        {
				// Fun.run receives a one-element array holding the help PDF path.
				String[] ppp= { helpDirectory +"/"+w_prghelp+".pdf"};
				try
				{
		   			Fun.run(ppp);
				}
				catch (Exception e)
				{
		   	 	e.printStackTrace();
				}
         
	      	}
		});

	    // Starting with a space rather than an empty string keeps the label's height in the
	    // layout.
	    poruka	  = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    
		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so
		// components are simply laid out in a row.
		p1.add(poruka, BorderLayout.CENTER);
    
	  	JPanel p = new JPanel();
	  	p.add(JB_unos, BorderLayout.CENTER);
	  	p.add(JB_ispravak, BorderLayout.CENTER);
	  	p.add(JB_pocetak, BorderLayout.CENTER);
	  	p.add(JB_nazad, BorderLayout.CENTER);
	  	p.add(JB_izlaz, BorderLayout.CENTER);
	  	p.add(JB_stampa, BorderLayout.CENTER);
	  	p.add(JB_trazi, BorderLayout.CENTER);
	  	p.add(JB_help, BorderLayout.CENTER);
		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, leaving CENTER for the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	} 

	/**
	 * Builds the query, binds w_poduzece, w_godina and w_skladiste as strings, and reads at most
	 * wbrojac rows into a Vector of six-element row Vectors. Any exception is printed and null is
	 * returned.
	 */
	public Vector getFileStats() {
		try
		{
	    String sql = "";

    sql =  " select  "
        +  " \tt1.brojizd , "
        +  " \tt1.datizd , "
        +  " \tt1.komentar, "
        +  " \tt1.sifpart , "
        +  " \tt1.brojnal , "
        +  " \tt2.nazpart1 "
        +  " from m_tizdgla t1 left join m_tpartner t2 on "
        +  "          t2.poduzece=t1.poduzece and "
        +  "          t2.sifpart =t1.sifpart " 
        +  " where  "
        +  " \t   t1.poduzece = ?   " 
        +  " and t1.godizd   = ?   " 
        +  " and t1.sifskla  = ? "; 

 	 	// Sorting descending puts the highest numbers on the first page, which is why Nazad moves
 	 	// to lower numbers with <=.
 	 	sql += sql_where
           + " order by t1.brojizd desc";
                   
       	PreparedStatement stmt_read = con.prepareStatement(sql);
       	stmt_read.setString(1, w_poduzece);
       	stmt_read.setString(2, w_godina);
       	stmt_read.setString(3, w_skladiste);
       	
       	ResultSet rs  =stmt_read.executeQuery();
       	
      	Vector results = new Vector();
        Vector red  = null;

        // at most 200 rows per page
        wbrojac = 200;
        int i = 0;
        // Stops after 200 rows or when the result set runs out, whichever comes first.
        while (i < wbrojac)
        {
         if (rs.next()==false) break;
	       red = new Vector();
	       red.add(new Integer(Fun.myGetInt(rs, "brojizd")));
	       red.add(Fun.myGetDate(rs, "datizd"));     
	       red.add(new Integer(Fun.myGetInt(rs, "sifpart")));
	       red.add(Fun.myGetString(rs, "nazpart1").trim());
	       red.add(Fun.myGetString(rs, "komentar").trim());
	       red.add(new Integer(Fun.myGetInt(rs, "brojnal")));
           results.add(red);
         
           i=i+1;
	   	}
		 
		rs.close();
		stmt_read.close();
        return results;

	  } catch (Exception sqle) {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	     return null;
	  }
	}
  

	/**
	 * Reloads the data with the current sql_where and installs it in _model. Replacing the data
	 * vector and setting the model makes JTable recreate its columns, so header renderers, widths
	 * and cell renderers must all be applied again below.
	 */
	public void pomrefresh()
	{
        String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
        Vector pom =  getFileStats();
   	    // Set the vector as this table data vector.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

					MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
					for (Enumeration columns = jt.getColumnModel().getColumns() ; columns.hasMoreElements();) 
					{
	                	((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
	                }

				    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
				    jt.getColumnModel().getColumn(1).setPreferredWidth(90);
				    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
				    jt.getColumnModel().getColumn(3).setPreferredWidth(310);
				    jt.getColumnModel().getColumn(4).setPreferredWidth(210);
				    jt.getColumnModel().getColumn(5).setPreferredWidth(90);

				    DecimalFormat broj = new DecimalFormat("#####0");
        			ColorCellRenderer renderer_left = new ColorCellRenderer();
        			renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
					ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
        			decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
					DateRenderer renderer_date = new DateRenderer();
					renderer_date.setHorizontalAlignment(0);
				

					TableColumn namecol0 = jt.getColumnModel().getColumn(0);
				    namecol0.setCellRenderer(decimal_right);
				    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
				    namecol1.setCellRenderer(renderer_date);
				    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
				    namecol2.setCellRenderer(decimal_right);
				
				    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
				    namecol3.setCellRenderer(renderer_left);
				    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
				    namecol4.setCellRenderer(renderer_left);
				    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
				    namecol5.setCellRenderer(decimal_right);

			// Clears the selection so a row index from the previous data is not used by Ispravak
			// or Stampa.
			jt.clearSelection();
	}
	
    /**
     * Returns the DefaultTableCellRenderer component unchanged. The subclasses below only override
     * setValue.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer {

       public ColorCellRenderer() {
           super();
       }

       public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

	        Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            return pt;
       	}
    }

    class ColorDecimalRenderer extends ColorCellRenderer {
        DecimalFormat formatter;

           ColorDecimalRenderer(String pattern) {
               this(new DecimalFormat(pattern));
           }
        
           ColorDecimalRenderer(DecimalFormat formatter) {
               super();
               this.formatter = formatter;
               setHorizontalAlignment(JLabel.RIGHT);
                    
           }
    
         /**
          * null shows empty. An Integer is formatted with the pattern plus a trailing space as
          * right padding, e.g. 42 → "42 ". Other values use toString plus a space.
          */
         public void setValue(Object value) {
               if (value == null) {
              	    setText("");
       	       } 
       	       else if(value instanceof Integer)    {
               //set the formatted value as the text to display
               		setText(formatter.format( ((Integer)value).intValue())  + " ");
          		}
          		else  {
               		setText(value.toString() + " ");
           		}
           }
        }
     
 
     class DateRenderer extends ColorCellRenderer {
        /**
         * Fixed day.month.year pattern, independent of the dateFormat setting.
         */
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
          
        public DateRenderer() { super();  }
        
        public void setValue(Object value) {
              // The formatter is set at construction, so this fallback only runs if it is later
              // set to null.
              if (formatter==null) {
                 formatter = DateFormat.getDateInstance();
                 setHorizontalAlignment(CENTER);
              }
              // DateFormat.format accepts a Date or Number; any other value type throws
              // IllegalArgumentException.
              setText((value == null) ? "" : formatter.format(value));
              setHorizontalAlignment(CENTER);
        }
     }

  
  	/** Main entry point for the standalone application */
  	public static void main(String[] args) {
  	  // Exceptions from construction, such as too few args, are printed and the frame is not
  	  // shown.
  	  try{
    
      	Ma02p02 tf = new Ma02p02(args);
      	tf.setVisible(true);
    
  	  }catch (Exception e) 
  	  {
	 	 	e.printStackTrace();
	   	 	System.out.println("Error in main");
      	}
  	}
}
