/*
 * Shows a Swing window that lists one company's currency rows from table tvalute and starts the
 * add, edit, delete and print programs for them. main stores the seven context arguments in static
 * fields, reads settings through IniXml and opens the shared JDBC connection. Only then does it
 * build the frame, whose constructor loads rows through getFileStats, which needs that connection.
 * Each action button sends the context and a program name to Autorizacija before it starts
 * anything. Edit and delete also pass the currency code taken from column 1 of the selected row.
 * Refresh reloads the grid through pomrefresh, which reuses the same static table, model and
 * label.
 */
package hr.obradex.mpvp.vp01p01;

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
import java.awt.event.KeyEvent;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp01p01 extends hr.obradex.util.MyJFrame
{
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it.
	 */
	public static String w_prghelp = "Vp01p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * One connection shared by every query in this class; main opens it and main's window listener
	 * closes it.
	 */
	public static Connection con;
	/**
	 * Row count from the last count query in getFileStats; it caps how many rows are read from the
	 * data query.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table; the button handlers and pomrefresh write prompts into it.
	 */
	protected static JLabel poruka;
	public static String sql_where = "";
    /**
     * Context values copied from main's arguments; the button handlers and pomrefresh read them to
     * build their parameter arrays.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";
    JFrame f1;
    static JTable jt;
    static Vector vnames;
    /**
     * Empty until the first refresh, when pomrefresh fills it and swaps it into jt in place of the
     * model the constructor created.
     */
    static DefaultTableModel _model = new DefaultTableModel();
    
    /**
     * args must hold the company at index 0, because getFileStats filters on args[0].
     */
    public Vp01p01(String [] args)
	{
    	super.setTitle(Fun.Convert("Odr`avanje valuta"));
    	setSize(800, 530);
    	Fun.center(this);  

    	addWindowListener(new WindowAdapter()
		   {
		    public void windowClosing(WindowEvent e) 
		    {
		    }
		   }
		  );
			
    	//     	  Podaci koji ulaze u tablicu				      	  
    	Vector stats = this.getFileStats(args);
    	// Seven headers, in the same order as the seven columns getFileStats puts into each row.
    	vnames = new Vector();
    	vnames.add("Poduze\u0107e");
    	vnames.add("\u0160ifra valute");
    	vnames.add("Kratki naziv");
    	vnames.add("Naziv valute");
    	vnames.add("Dr\u017eava");
    	vnames.add("Jedinica");
    	vnames.add("Pozdrav");

    	jt = new JTable(stats,vnames);
    	
    	// 0 turns auto-resize off, so columns keep the preferred widths set below; their total of
    	// 1150 is wider than the 800-pixel frame, so the scroll pane scrolls sideways.
    	jt.setAutoResizeMode(0);
    	jt.setColumnSelectionAllowed(false);

    	JScrollPane jsp = new JScrollPane(jt);    			    			
    	getContentPane().add (jsp, BorderLayout.CENTER);
    	getContentPane().setBounds(75,90,800,800); 

    	Font pomfont = new Font("Dialog",Font.BOLD,15);
    	jt.getTableHeader().setFont(pomfont);

    	jt.getColumnModel().getColumn(0).setPreferredWidth(100);//poduzece
    	jt.getColumnModel().getColumn(1).setPreferredWidth(100);//sifra
    	jt.getColumnModel().getColumn(2).setPreferredWidth(100);//kratki naziv
    	jt.getColumnModel().getColumn(3).setPreferredWidth(300);//naziv valute 
    	jt.getColumnModel().getColumn(4).setPreferredWidth(300);//drzava
    	jt.getColumnModel().getColumn(5).setPreferredWidth(100);//jedinica
    	jt.getColumnModel().getColumn(6).setPreferredWidth(150);//pozdrav

    	// ispravljemo poravnavanje kolona

    	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();

    	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    	TableColumn namecol = jt.getColumnModel().getColumn(0);//poduzece
    	namecol.setCellRenderer(renderer_center);	     	    
    	TableColumn namecol1 = jt.getColumnModel().getColumn(1);//sifra
    	namecol1.setCellRenderer(renderer_center);	     	    
    	TableColumn namecol3 = jt.getColumnModel().getColumn(2);//kratki naziv
    	namecol3.setCellRenderer(renderer_center);	     	    
    	TableColumn namecol4 = jt.getColumnModel().getColumn(3);//naziv valute	     	    
    	namecol4.setCellRenderer(renderer_left);	     	
    	TableColumn namecol5 = jt.getColumnModel().getColumn(4);//drzava	     	    
    	namecol5.setCellRenderer(renderer_left);	     	
    	TableColumn namecol6 = jt.getColumnModel().getColumn(5);//jedinica	     	    
    	namecol6.setCellRenderer(renderer_right);	     	
    	TableColumn namecol7 = jt.getColumnModel().getColumn(6);//pozdrav	     	    
    	namecol7.setCellRenderer(renderer_left);

    	JButton JB_dodavanje  = new JButton("Dodavanje");  // Poziva se program Vp01p01_1
    	JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		
    	JButton JB_ispravak = new JButton("Ispravak");  // Poziva se program Vp01p01_2
    	JB_ispravak.setMnemonic(KeyEvent.VK_I);
    	
    	JButton JB_brisi = new JButton("Brisanje");  // Poziva se program Vp01p01_3
    	JB_brisi.setMnemonic(KeyEvent.VK_B);
    	
    	JButton JB_stampa = new JButton(Fun.Convert("[tampa"));  // Poziva se program Vp01p01_6
    	JB_stampa.setMnemonic(KeyEvent.VK_P);
    	
    	JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));    
    	JB_refres.setMnemonic(KeyEvent.VK_O);
    	
    	JButton JB_help = new JButton(Fun.Convert("Pomo}"));    
    	JB_help.setMnemonic(KeyEvent.VK_H);
       
    	JB_dodavanje.addActionListener(new ActionListener()
		   {
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	// par[6] carries the program name for the permission check, then is overwritten
		    	// with the operator before the program is called.
		    	String par[] = { "","","","","","","" };
			    par[0] = p_poduzece;
			    par[1] = p_nivo;
			    par[2] = p_skladiste;
			    par[3] = p_trgovina;
			    par[4] = p_godina;
			    par[5] = p_status;
			    par[6] = "Vp01p01_1";
			    if(hr.obradex.util.Autorizacija.Autorizacija(par))
			    {
			    	try
			  	    {
			    		par[6] = p_operater;
			    		Vp01p01_1 myprg = new Vp01p01_1();
			  			myprg.main(par);
			  			
			    		poruka.setForeground(Color.red);
			   			poruka.setText(Fun.Convert(""));
			  	    }
	  			    catch (Exception ep) { ep.printStackTrace(); }
			    }
			   else
			   {
			  	 // Runs when Autorizacija refuses the program name in par[6].
			  	 Fun.Greska(f1);
			   }
		    }
		   }
		  );
	  
	  JB_ispravak.addActionListener(new ActionListener()
		   {
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	// Read before the permission check; -1 means no row is selected.
		    	int yk = jt.getSelectedRow();
		    	
		    	// Nine slots: six context values, the program name or operator at 6, the selected
		    	// currency code at 7, and one extra empty slot.
		    	String par[] = { "","","","","","","","","" };
			    par[0] = p_poduzece;
			    par[1] = p_nivo;
			    par[2] = p_skladiste;
			    par[3] = p_trgovina;
			    par[4] = p_godina;
			    par[5] = p_status;
			    par[6] = "Vp01p01_2";
			    if(hr.obradex.util.Autorizacija.Autorizacija(par))
			    {
			  	  try
			  	  {
			  		 if (yk > -1)
			  		 {
			  			par[6] = p_operater;
			  		 	// Column 1 holds the currency code; getSelectedRow and getValueAt both use
			  		 	// view indices, so they point at the same displayed row.
			  		 	par[7] = jt.getValueAt(yk,1).toString();
			  		 	Vp01p01_2 myprg = new Vp01p01_2(par);
			  		 	myprg.main(par);
			  		 	
			    		poruka.setForeground(Color.red);
			   			poruka.setText(Fun.Convert(""));
			  		 }
			  		 else
			  		 {
			    		// Reached only after authorization succeeds, so a user without rights sees
			    		// the Greska error rather than this prompt.
			    		poruka.setForeground(Color.red);
			   			poruka.setText(Fun.Convert("Selektiraj valutu za ispravak"));			  			 
			  		 }
			  	   }	
			  	  catch (Exception ep) { ep.printStackTrace(); }
			    }
			   else
			   {
				  Fun.Greska(f1);
			   }
		    }
		   }
		  );
	  
	  JB_brisi.addActionListener(new ActionListener()
		   {
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	int yk = jt.getSelectedRow();
		    	
		    	// Ten slots, filled like the edit handler's array: currency code at 7, the rest
		    	// empty.
		    	String par[] = { "","","","","","","","","", "" };
			    par[0] = p_poduzece;
			    par[1] = p_nivo;
			    par[2] = p_skladiste;
			    par[3] = p_trgovina;
			    par[4] = p_godina;
			    par[5] = p_status;
			    par[6] = "Vp01p01_3";
			    if(hr.obradex.util.Autorizacija.Autorizacija(par))
			    {
			  	  try
			  	  {
			  		 if (yk > -1)
			  		 {
			  			par[6] = p_operater;
			  		 	par[7] = jt.getValueAt(yk,1).toString();
			  		 	Vp01p01_3 myprg = new Vp01p01_3(par);
			  		 	myprg.main(par);
			  		 	
			    		poruka.setForeground(Color.red);
			   			poruka.setText(Fun.Convert(""));
			  		 }
			  		 else
			  		 {
			    		poruka.setForeground(Color.red);
			   			poruka.setText(Fun.Convert("Selektiraj valutu za brisanje"));			  			 
			  		 }
			  	   }	
			  	  catch (Exception ep) { ep.printStackTrace(); }
			    }
			   else
			   {
				  Fun.Greska(f1);
			   }
		    }
		   }
		  );

	  JB_stampa.addActionListener(new ActionListener()
		   {
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	// No row selection is needed for printing; only the context and operator are
		    	// passed.
		    	String par[] = { "","","","","","","","","","" };
			    par[0] = p_poduzece;
			    par[1] = p_nivo;
			    par[2] = p_skladiste;
			    par[3] = p_trgovina;
			    par[4] = p_godina;
			    par[5] = p_status;
			    par[6] = "Vp01p01_6";
			    if(hr.obradex.util.Autorizacija.Autorizacija(par))
			    {
			  	  try
			  	  {
			    		par[6] = p_operater;
			  	    	// main is called on the class itself, unlike the add, edit and delete
			  	    	// handlers, which call it through a new instance.
			  	    	Vp01p01_6.main(par);
			  	    	
			    		poruka.setForeground(Color.red);
			   			poruka.setText(Fun.Convert(""));
			  	    }	
			  	    catch (Exception ep) { ep.printStackTrace(); }
			    }
			   else
			   {
				  Fun.Greska(f1);
			   }
		    }
		   }
		  );
	  
	  JB_refres.addActionListener(new ActionListener()
		   {
		    public void actionPerformed(ActionEvent evt) 
		    {
		    	// Refresh Podataka u tabeli
			    pomrefresh();
		    }
		   }
		  );
	  
		JB_help.addActionListener(new ActionListener()
 		   {
 		    public void actionPerformed(ActionEvent evt) 
 		    {
 		    	// Builds the single path passed to Fun.run; with helpDirectory "help" this gives
 		    	// "help/Vp01p01.pdf", and with the "N/A" default it gives "N/A/Vp01p01.pdf".
 		    	String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
 	 		    try 
 			   {
 	 		    	Fun.run(ppp);
 			   } 
 			   catch (Exception e) 
 			   { 
 				   e.printStackTrace(); 
 			   }
 		    }
 		   }
 		  ); 
	  
      
	  poruka = new JLabel(" ");    	
	  poruka.setHorizontalAlignment(SwingConstants.CENTER);      	
	  poruka.setForeground(Color.red);
	  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	  // JPanel's default FlowLayout ignores the BorderLayout constraints used on these adds, so
	  // the label and the buttons flow in a row.
	  JPanel p1 = new JPanel();
	  p1.add(poruka,BorderLayout.CENTER);    

	  JPanel p = new JPanel();    	 
	  p.add(JB_dodavanje,BorderLayout.CENTER);
	  p.add(JB_ispravak,BorderLayout.CENTER);
	  p.add(JB_brisi,BorderLayout.CENTER);
	  p.add(JB_stampa,BorderLayout.CENTER);      
	  p.add(JB_refres,BorderLayout.CENTER);
	  p.add(JB_help,BorderLayout.CENTER);
	  
	  Container contentPane = getContentPane();
	  // A component has only one place in its container, so adding jsp again moves it from where
	  // it was first added to this position; these three adds set the final layout.
	  contentPane.add(jsp, "North");
	  contentPane.add(p1, "Center");
	  contentPane.add(p, "South");      	
		 
      this.addWindowListener (new WindowAdapter()
      {
	      public void windowClosing(WindowEvent e) 
	      {
	      }
	  });

	}
	
	/**
	 * Cell renderer that writes a non-null value through the dd.MM.yyyy formatter, shows null as
	 * an empty cell, and right-aligns the text.
	 */
	static class DateRenderer extends DefaultTableCellRenderer 
	{
	    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	    public DateRenderer() { super(); }
	    public void setValue(Object value) 
	    {
	        if (formatter==null) 
	        {
	            formatter = DateFormat.getDateInstance();
	            setHorizontalAlignment(SwingConstants.RIGHT);
	        }
	        setText((value == null) ? "" : formatter.format(value));
	        setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	}

	/**
	 * Runs a count query and then reads at most that many rows from the data query, stopping early
	 * if the result set runs out. For example, a count of 3 with only 2 rows returned gives 2
	 * rows. Each row is a Vector of seven strings in header order. Only args[0], trimmed, is used,
	 * as the company filter. On any exception, including a null connection, it prints the error
	 * and returns null, and the statements are left unclosed.
	 */
	public static Vector getFileStats(String[] args) 
	{
	    String sql;
	    String sql_count;
	    
	    try 
	    {
		    sql = "select t1.poduzece                 , " +
		    	  "       t1.sifval                   , " +
		    	  "       t1.kratval                  , " +
		    	  "       t1.nazval                   , " +
		    	  "       t1.drzava                   , " +
		    	  "       t1.jedinica                 , " +
		    	  "       t1.pozdrav                    " +
		    	  "   from tvalute t1 " +
		    	  "       where t1.poduzece = ? order by 1";
		    sql_count = "select count(*)     from tvalute t1  where t1.poduzece = ?";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, args[0].trim());
		    ResultSet rs = stmt_read.executeQuery();
		    
		    PreparedStatement stmt_count = con.prepareStatement(sql_count);
		    stmt_count.setString(1, args[0].trim());
		    ResultSet rs1 = stmt_count.executeQuery();
		    // A count query always returns exactly one row, so next() is called once without a
		    // check.
		    rs1.next();
		    wbrojac = rs1.getInt(1);

		    rs1.close();
		    stmt_count.close();

		    Vector results = new Vector(); // vector of rows
		    Vector red = null;
		    int i = 0;
		    // wbrojac is a static field, so this bound is also left behind for any later reader.
		    for(i = 0; i < wbrojac; i++) 
		    {
		        if (!rs.next()) 
		        {
		            break;
		        }
		    red = new Vector();
		    red.add(rs.getString(1));
		    red.add(rs.getString(2));
		    red.add(rs.getString(3));
		    red.add(rs.getString(4));
		    red.add(rs.getString(5));
		    red.add(rs.getString(6));	
		    red.add(rs.getString(7));
		    results.add(red);
	    }
	    
	    rs.close();
	    stmt_read.close();
	    
	    return results;

		} 
	    catch (Exception sqle) 
		{
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return null;
      }
    }
    
    /**
     * Reuses getFileStats with the stored context; only par[0] affects the query.
     */
    public static void pomrefresh()
	{
      String par[] = { "","","","","","","" };
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = p_operater;
      
      Vector pom = getFileStats(par);
    	      	  
	  // Rows and headers are both Vectors, so they go straight into the shared model.
	  _model.setDataVector(pom,vnames);
	  // Setting a model makes the table rebuild its columns, which drops the widths and renderers,
	  // so both are applied again below.
	  jt.setModel(_model);     	   
	  
      jt.getColumnModel().getColumn(0).setPreferredWidth(100);//poduzece
      jt.getColumnModel().getColumn(1).setPreferredWidth(100);//sifra
      jt.getColumnModel().getColumn(2).setPreferredWidth(100);//kratki naziv  	  
      jt.getColumnModel().getColumn(3).setPreferredWidth(300);//naziv
      jt.getColumnModel().getColumn(4).setPreferredWidth(300);//drzava
      jt.getColumnModel().getColumn(5).setPreferredWidth(100);//jedinica
      jt.getColumnModel().getColumn(6).setPreferredWidth(150);//pozdrav

    	// ispravljemo poravnavanje kolona

    	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();

    	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    	TableColumn namecol = jt.getColumnModel().getColumn(0);//poduzece
    	namecol.setCellRenderer(renderer_center);	     	    
    	TableColumn namecol1 = jt.getColumnModel().getColumn(1);//sifra
    	namecol1.setCellRenderer(renderer_center);	     	    
    	TableColumn namecol3 = jt.getColumnModel().getColumn(2);//kratki naziv
    	namecol3.setCellRenderer(renderer_center);	     	    
    	TableColumn namecol4 = jt.getColumnModel().getColumn(3);//naziv valute	     	    
    	namecol4.setCellRenderer(renderer_left);	     	
    	TableColumn namecol5 = jt.getColumnModel().getColumn(4);//drzava	     	    
    	namecol5.setCellRenderer(renderer_left);	     	
    	TableColumn namecol6 = jt.getColumnModel().getColumn(5);//jedinica	     	    
    	namecol6.setCellRenderer(renderer_right);	     	
    	TableColumn namecol7 = jt.getColumnModel().getColumn(6);//pozdrav	     	    
    	namecol7.setCellRenderer(renderer_left);

	  // Sets the status label to red and replaces its text after each refresh.
	  poruka.setForeground(Color.red);
	  poruka.setText(Fun.Convert(""));
   }
    
	/**
	 * Expects at least seven arguments; reading them happens outside the try, so a shorter array
	 * throws out of main before any window is built.
	 */
	public static void main(String [] args)
	{
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
		
		try 
		{
			try
			{
				// A failure here is only printed; the lookups below then fall back to "N/A" if
				// opcije still answers.
				hr.obradex.util.IniXml.IniXml();
			}
    	    catch (Exception ep) { ep.printStackTrace(); }
				
		    helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
	        databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		    pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		    acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
	        dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
	        dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
	        dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
	        dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
			
			String databaseDriverName;
    	    try 
			{
    	        databaseDriverName = dbDriver;
    	        // Loads the driver class named in the settings before DriverManager is asked for a
    	        // connection.
    	        Class.forName(databaseDriverName).newInstance();
    	        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
    	    } 
    	    catch (Exception sqle) 
    	    {
    	        // If connecting fails, con stays null, getFileStats then returns null, and the
    	        // frame still opens.
    	        sqle.printStackTrace();
    	        System.out.println(sqle.getMessage());
    	    }

    	    // Built only after con is set, because the constructor loads its rows from the
    	    // database.
    	    Vp01p01 tf = new Vp01p01(args);
			tf.addWindowListener(new WindowAdapter() 
			{
				public void windowClosing(WindowEvent e) 
				{
					try 
			    	{
			    		// Closes the shared connection when the window closes; a failure, such as
			    		// a null connection, is only printed.
			    		con.close();
			    	} 
					catch (Exception sqle) 
					{
			    		sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					}
			    }
			  });
			tf.setVisible(true);
      		} 
		catch (Exception e) 
		{
			e.printStackTrace(); 
			System.out.println("Error in main");
      		}
   }

}
