/*
 * Lists the messages of tkor_poruke in a Swing table and lets the user add, change or delete them.
 * main stores seven launch parameters, reads the settings, opens the shared static connection and
 * only then builds the frame, because the constructor loads rows through getFileStats, which needs
 * that connection. Add and change first pass an authorization check through Autorizacija and then
 * hand the parameters and the connection to Do11p01_1. Delete sets the row's status through
 * obrisiPoruku and reloads through pomrefresh. All state is static, so the connection, table,
 * model, status label and filter are shared by every instance of the frame.
 */
package hr.obradex.dok.do11p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.Enumeration;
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

/**
 * VPS - Poruke: the messages (tkor_poruke) of the message server that the users' message panels
 * show; a new one goes out through Do11p01_1 and its choice of receivers (Do11p01_4), an existing
 * one is changed in Do11p01_1 or deleted. The server's database is the one of the settings.
 */
public class Do11p01 extends MyJFrame
{
/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
 */
public static String w_prghelp = "Do11p01";

public static String helpDirectory = "";
public static String databaseDirectory = "";
public static String sNameOfPdf = "";
public static String acrobatpath = "";
public static String pdfDirectory = "";

/**
 * Filled by main from the IniXml options, each defaulting to "N/A" when the option is absent, and
 * used only to open con.
 */
public static String dbDriver   = "";
public static String dbUrl      = "";
public static String dbUser     = "";
public static String dbPassword = "";

/**
 * Opened once in main and used by getFileStats and obrisiPoruku, and also passed to Do11p01_1. It
 * stays null if the connection fails, and it is closed when the window closes.
 */
public static Connection con;                        

/**
 * Upper bound on the rows getFileStats reads, set to 200 on every load, so only the first 200
 * matching rows ever reach the table.
 */
public static int wbrojac =0;	

/**
 * Status line under the table: red for hints and cleared text, dark green after a deletion.
 */
protected static JLabel poruka;

/**
 * Launch parameters args[0] to args[6], copied in this order into the first slots of every par
 * array sent to Autorizacija and Do11p01_1.
 */
public static String p_poduzece  = "0";
public static String p_nivo      = "0";
public static String p_skladiste = "0";
public static String p_trgovina  = "0";
public static String p_godina    = "0";
public static String p_status    = "0";
public static String p_operater  = "";

/**
 * Set by getFileStats to the trimmed vlasnik of the first and the last row it read.
 */
public static String w_prvi      = "";
public static String w_zadnji    = "";
/**
 * WHERE condition for getFileStats; an empty value is replaced there by " status=0 ", and that
 * replacement stays for later loads.
 */
public static String sql_where   = "";

JFrame f1;
Do11p01 parent;

/**
 * Shared table; model column 9 holds id_poruka, which edit and delete read even after pomrefresh
 * hides it from view.
 */
static JTable jt;

static Vector vnames;
/**
 * Model that pomrefresh fills. The first display uses the table built directly from the
 * constructor's vectors, and this model takes over from the first refresh on.
 */
static DefaultTableModel _model = new DefaultTableModel();

public Do11p01()
{

  super.setTitle("VPS - Poruke");
  
  setSize(1120, 580);
  Fun.center(this);

  parent = this;  

  // Closing the window closes the shared connection; main registers a second listener that does
  // the same.
  addWindowListener(new WindowAdapter()
  {
    public void windowClosing(WindowEvent e)
    {
        try
        {         
            con.close();
        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      
    }
  } 
  );

	
  // First load of the rows; con must already be open, and on any failure getFileStats prints the
  // error and returns null.
  Vector stats = getFileStats();

  // Header names in the same order as the row vectors that getFileStats builds: owner, company,
  // purpose, importance, sender, text, three dates and the id.
  vnames = new Vector();
  vnames.add(Fun.Convert("Vlasnik"));
  vnames.add(Fun.Convert("Poduzeće"));
  vnames.add(Fun.Convert("Namjena"));
  vnames.add(Fun.Convert("Važnost"));  
  vnames.add(Fun.Convert("Pošiljatelj"));
  vnames.add(Fun.Convert("Poruka"));
  vnames.add(Fun.Convert("Unos"));
  vnames.add(Fun.Convert("Početak"));
  vnames.add(Fun.Convert("Kraj"));  
  vnames.add(Fun.Convert("Id"));  
  
  jt = new JTable(stats, vnames);  

  // Auto-resize is off so the preferred widths below hold; they add up to 60+75+180+62+90+400+4*80
  // = 1187 pixels, wider than the 1120-pixel frame, so the scroll pane scrolls horizontally.
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  jt.setColumnSelectionAllowed(false);
  
  Font pomfont = new Font("Dialog", Font.BOLD, 15); 
  jt.getTableHeader().setFont(pomfont);
  
  // One multi-line header renderer instance is shared by every column.
  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
  Enumeration  enum1 = jt.getColumnModel().getColumns();
  while(enum1.hasMoreElements())
    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

  jt.getColumnModel().getColumn(0).setPreferredWidth(60);
  jt.getColumnModel().getColumn(1).setPreferredWidth(75);
  jt.getColumnModel().getColumn(2).setPreferredWidth(180);

  jt.getColumnModel().getColumn(3).setPreferredWidth(62); 
  jt.getColumnModel().getColumn(4).setPreferredWidth(90);  
  jt.getColumnModel().getColumn(5).setPreferredWidth(400);
  jt.getColumnModel().getColumn(6).setPreferredWidth(80);
  jt.getColumnModel().getColumn(7).setPreferredWidth(80);
  jt.getColumnModel().getColumn(8).setPreferredWidth(80);
  jt.getColumnModel().getColumn(9).setPreferredWidth(80);

 
  // Two shared alignment renderers: centered for short codes, left for free text.
  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
  renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);  
  
  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
  namecol0.setCellRenderer(renderer_center);

  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  namecol1.setCellRenderer(renderer_center);
 
  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  namecol2.setCellRenderer(renderer_left);   

  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
  namecol3.setCellRenderer(renderer_center);    

  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
  namecol4.setCellRenderer(renderer_center);    
  
  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
  namecol5.setCellRenderer(renderer_left);      
    
 
  // Columns 6 to 8 hold Date objects or null from parseDatum, so they get DateRenderer.
  TableColumn namecol6 = jt.getColumnModel().getColumn(6);             
   
  namecol6.setCellRenderer(new DateRenderer());

  TableColumn namecol7 = jt.getColumnModel().getColumn(7);             
  
  namecol7.setCellRenderer(new DateRenderer());

  TableColumn namecol8 = jt.getColumnModel().getColumn(8);             
    
  namecol8.setCellRenderer(new DateRenderer());  	
  
  // The id column is visible here on first display; pomrefresh removes it from the view after each
  // reload.
  TableColumn namecol9 = jt.getColumnModel().getColumn(9);
  namecol9.setCellRenderer(renderer_left);
 	
  JButton JB_dodavanje = new JButton("Dodavanje"); 
  JB_dodavanje.setMnemonic('D');
   
  JButton JB_ispravak = new JButton("Ispravak");   
  JB_ispravak.setMnemonic('I');
  
  JButton JB_brisi = new JButton("Brisanje");   
  JB_brisi.setMnemonic('B');  
  
  
  JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));     
  JB_refres.setMnemonic('O'); 

  JButton JB_help = new JButton(Fun.Convert("Pomo}"));     
  JB_help.setMnemonic('H');  
  
   JScrollPane jsp = new JScrollPane(jt);  

   // A single space rather than an empty string keeps the label's height when it has no message.
   poruka = new JLabel(" ");	
   poruka.setHorizontalAlignment(JLabel.CENTER);
   
   poruka.setForeground(Color.red);    
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		  
   JPanel p1 = new JPanel();
   p1.add(poruka, "Center");

   
    JPanel p = new JPanel();
    p.add(JB_dodavanje, "Center");
    p.add(JB_ispravak, "Center");
    p.add(JB_brisi, "Center"); 
	p.add(JB_help, "Center"); 	

	
    JPanel p2 = new JPanel();
    JPanel p3 = new JPanel(); 
   
    BorderLayout border = new BorderLayout();
    p3.setLayout(border); 
    p3.add(p,BorderLayout.NORTH);
    p3.add(p2,BorderLayout.SOUTH);	
	
    JPanel textControlsPane = new JPanel();

    // The table fills the form down to 100 pixels above the bottom. Below it the status label,
    // then the button row, then p3 are stacked, with 3-pixel gaps after the table and the label.
    String[] constraints = {
      "jsp.left=form.left",
	  "jsp.right=form.right",
      "jsp.top=form.top",
      "jsp.bottom=form.bottom-100",

	  "p1.left=form.left",
	  "p1.right=form.right",
      "p1.top=jsp.bottom+3",
	  	  
      "p.left=form.left",
	  "p.right=form.right",
      "p.top=p1.bottom+3",
	  
	  "p3.left=form.left",
	  "p3.right=form.right",
      "p3.top=p.bottom"	  
   };

    XmFormLayout mfm = new XmFormLayout(constraints); 
  
    textControlsPane.setLayout(mfm);  	      	
    
    // The names given to add must match the component names used in the constraints above.
    textControlsPane.add("jsp",jsp);   
	
    textControlsPane.add("p1",p1);    
	
    textControlsPane.add("p",p);   	
	
    textControlsPane.add("p3",p3);
    
    this.setContentPane(textControlsPane);  
	
    sql_where = "";	
    
    this.addWindowListener(new WindowAdapter()
    {
	  public void windowClosing(WindowEvent e) 
	  {			  
     }
   }
   );
	  
	// Add: slot 6 first carries the program name for the authorization check. After the check it
	// is overwritten with the operator, and slot 7 = "0" tells Do11p01_1 to create a new message.
	JB_dodavanje.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
	        String[] par = {"", "", "", "", "", "", "", ""};		    
  	 		par[0] = p_poduzece;
  	 		par[1] = p_nivo;  			 
   		   	par[2] = p_skladiste;
   		   	par[3] = p_trgovina;
   		   	par[4] = p_godina;
   		   	par[5] = p_status;	
  		    par[6] = "Do11p01_1";     
	
        // When the check fails, Fun.Greska reports the refusal instead of opening the form.
        if ( Autorizacija.Autorizacija(par) )
        {
  			  try
  			  {
  				  par[6] = p_operater; 
  				  par[7] = "0";            // a new message
	              Do11p01_1.main(par, con);	
  			      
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
    }
	); 

    // Change: the same check as add under the name Do11p01_1, but with a nine-slot array whose
    // slot 7 carries the selected message's id.
    JB_ispravak.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {  		  	    	   
  		   int yk = jt.getSelectedRow();  
			  
	        String[] par = {"", "", "", "", "", "", "", "", ""};	
  	 		par[0] = p_poduzece;
  	 		par[1] = p_nivo;  			 
   		   	par[2] = p_skladiste;
   		   	par[3] = p_trgovina;
   		   	par[4] = p_godina;
   		   	par[5] = p_status;	
  		    par[6] = "Do11p01_1";     
	
        if ( Autorizacija.Autorizacija(par) )
        {  			  
  			  try
  			  {  				  
  				// getSelectedRow returns -1 when nothing is selected, and then only a hint is
  				// shown.
  				if (yk > -1)
  				{
					par[6] = p_operater;                              
					// Reads model column 9 with the view row index. No row sorter is set, so view
					// and model rows coincide, and the model still holds the id column after
					// pomrefresh hides it.
					par[7] = (jt.getModel().getValueAt(jt.getSelectedRow(), 9)).toString();
					Do11p01_1.main(par, con);	
		
 					poruka.setForeground(Color.red);   				  				  								
 					poruka.setText(Fun.Convert(""));				    
  				}
  				else
  				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj poruku za ispravak"));   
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
    }
	);	
	
    // Delete is authorized under the program name Do11p01_3 with a ten-slot array; the operator
    // then replaces slot 6.
    JB_brisi.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        int yk = jt.getSelectedRow();	    	   
  	     
        String[] par = {"", "", "", "", "", "", "", "", "", ""};	
   		par[0] = p_poduzece;
   		par[1] = p_nivo;  			 
    		par[2] = p_skladiste;
    		par[3] = p_trgovina;
    		par[4] = p_godina;
    		par[5] = p_status;	
  		    par[6] = "Do11p01_3";     
	
        if ( Autorizacija.Autorizacija(par) )
        {
   		     
			  try
  			  {					      
					if(yk > -1)
					{					   
// ------------------- tu za brisanje --------------------------------------------------------
					 par[6] = p_operater;

              		 if(Fun.DaNeDialog(null, "Želite li stvarno obrisati poruku?"))
						{
							// The id in column 9 was stored as an Integer by getFileStats, so its
							// text parses back to the same number.
							int id_por = Integer.parseInt((jt.getModel().getValueAt(jt.getSelectedRow(),9)).toString());
							obrisiPoruku(id_por);
						}
											
						pomrefresh();
						poruka.setForeground(Color.green.darker());   				  				  
						poruka.setText("Poruka obrisana"); 										
// ------------------- tu za brisanje --------------------------------------------------------
					}
					else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj artikal za brisanje"));  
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
    }
	);	
	
     JB_refres.addActionListener(new ActionListener()
   {
     public void actionPerformed(ActionEvent event)
     {
 			    pomrefresh();
     }
   }
 );	

JB_help.addActionListener(new ActionListener()
{
    public void actionPerformed(ActionEvent event)
    {
		// The help PDF path is built from the configured directory; failures to start the viewer
		// are only printed.
		String[] ppp = {helpDirectory + "/"+ w_prghelp + ".pdf" };
		try
		{
			Fun.run(ppp);
		}
		catch(Exception e) 
	    {
            e.printStackTrace();
        }	
	}		
}
);

}  // constructor 


 /**
  * Cell renderer for the date columns: shows a Date as dd.MM.yyyy, right-aligned, and null as an
  * empty cell.
  */
 static class DateRenderer extends DefaultTableCellRenderer {
 


   DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
   public DateRenderer() { }

   /**
    * Alignment is set on every call because the same renderer component paints every cell of its
    * column.
    */
   public void setValue(Object value) {
     if (formatter==null) {
       formatter = DateFormat.getDateInstance();
 	  this.setHorizontalAlignment(SwingConstants.RIGHT);
	  
     }
     setText((value == null) ? "" : formatter.format(value));
 	this.setHorizontalAlignment(SwingConstants.RIGHT);	
	
   }
 }	


/**
 * Soft delete: the row stays in tkor_poruke with status 99, which drops it from the default
 * status=0 filter. Errors are printed and not passed on to the caller.
 */
private void obrisiPoruku(int id_poruke)
{        
	try
	{
		        
		String sqlstr = "update tkor_poruke set "

  				+ "status    = 99 "
		
		        + "where id_poruka = " + id_poruke;		  
	
		PreparedStatement stmt  = con.prepareStatement(sqlstr);       
		stmt.executeUpdate();                 						       
		stmt.close();
	} 
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}	
	
}	
/**
 * Returns the parsed Date, or null for text that does not start with a yyyy-MM-dd date, including
 * null input. Because parse(String) reads only from the start, a value that continues with a time
 * part still yields its date.
 */
private static Object parseDatum(SimpleDateFormat f, String s)
{
	try
	{
		return f.parse(s);
	}
	catch (Exception e)
	{
		return null;
	}
}

/**
 * Runs the query, maps each row into a ten-element vector in header order, and returns the list of
 * rows, or null if anything fails.
 */
public static Vector getFileStats()
{     
	String sql = "";
	
    try
    {
		// An empty filter falls back to active messages only, status=0.
		if (sql_where == "")
		{		
			sql_where = " status=0 ";		
		}
				
		        // The filter is appended to the text as it stands, and there is no ORDER BY, so
		        // row order is whatever the database returns.
		        sql = "select id_poruka,   vlasnik    ,     global     ,     poduzece   ,     oj         ,     kor_ime    ,     vazno      ,     sender     ,     poruka     ,     datum_unosa,     datum_poc  ,     datum_kraj     from tkor_poruke "  
                     + " where " + sql_where;     

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);	
			
		wbrojac = 200;
		Vector results = new Vector();
		Vector red = null;	

		int i;
		String namjena = "";
		String vaznost = "";    
		SimpleDateFormat datpom =  new SimpleDateFormat("yyyy-MM-dd");  		
					
		// The loop ends at the end of the result or after wbrojac rows, whichever comes first.
		for (i=0;i<wbrojac;i++)
        {

			if (!rs.next()) break;
			if ( i ==0 )
			{
				 w_prvi = (Fun.myGetString(rs, "vlasnik")).trim();				
			}	
			 w_zadnji = (Fun.myGetString(rs, "vlasnik")).trim();			
				
			// Purpose text: global=1 gives a global message. Otherwise oj=0 names the receiving
			// user, and any other oj shows the unit number, for example oj 5 gives "Za org. jed.:
			// 5".
			if ( Fun.myGetInt(rs, "global") == 1 )
			{
				namjena = "Globalno";
			}
			else 
			{
				if ( Fun.myGetInt(rs, "oj") == 0 )
				{	
					namjena = "Za korisnika: " + (Fun.myGetString(rs, "kor_ime")).trim();										
				}
				else
				{
					namjena = "Za org. jed.: " + Integer.toString(Fun.myGetInt(rs, "oj"));
				}	
			}	
			// Importance codes 0, 1 and 2 map to low, medium and high text.
			if ( Fun.myGetInt(rs, "vazno") == 0 )
			{
				vaznost = "Niska";	
			}	
			else if ( Fun.myGetInt(rs, "vazno") == 1)	
			{
				vaznost = "Srednja";	
			}
			else if ( Fun.myGetInt(rs, "vazno") == 2)	
			{
				vaznost = "Visoka";	
			}				
			
            // Element order here must match vnames and the column indexes used by the renderers
            // and by edit and delete.
            red = new Vector(); 
					
			red.add( (Fun.myGetString(rs, "vlasnik")).trim() );		
			red.add( Fun.myGetInt(rs, "poduzece") );
			red.add( namjena );	
			red.add( vaznost );	
			red.add( (Fun.myGetString(rs, "sender")).trim() );					
			red.add( (Fun.myGetString(rs, "poruka")).trim() );

			// parseDatum absorbs its own parse errors, so the "???????" placeholders appear only
			// when reading a date column itself throws.
			try {
				   red.add(parseDatum(datpom, Fun.myGetString(rs, "datum_unosa")));		

				   red.add(parseDatum(datpom, Fun.myGetString(rs, "datum_poc")));		

				   red.add(parseDatum(datpom, Fun.myGetString(rs, "datum_kraj")));		
				} catch (Exception sqlf) 
				{
					red.add("???????");
					red.add("???????");
					red.add("???????");
				}	

			// The id goes last, at index 9, where edit and delete read it.
			red.add( Fun.myGetInt(rs, "id_poruka") );				
	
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
  * Reloads the rows into _model and installs it on jt.
  */
 public static void pomrefresh()
{

	String[] par = {"","","","","","",""};	
    par[0] = p_poduzece;
	par[1] = p_nivo;  			 
	par[2] = p_skladiste;
	par[3] = p_trgovina;
	par[4] = p_godina;
	par[5] = p_status;				 		    
	par[6] = p_operater;        	
	
    Vector pom = getFileStats();
	// setDataVector replaces all rows and columns at once, using the shared header names.
	_model.setDataVector(pom, vnames);
	
    // Installing the model rebuilds the table's columns from it, which drops the earlier header
    // renderers, widths and cell renderers; that is why they are all applied again below.
    jt.setModel(_model); 	 
		 
	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	Enumeration  enum1 = jt.getColumnModel().getColumns();
	while(enum1.hasMoreElements())
    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);     
	jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	jt.getColumnModel().getColumn(1).setPreferredWidth(75);
	jt.getColumnModel().getColumn(2).setPreferredWidth(180);

	jt.getColumnModel().getColumn(3).setPreferredWidth(62); 
	jt.getColumnModel().getColumn(4).setPreferredWidth(90);  
	jt.getColumnModel().getColumn(5).setPreferredWidth(400);
	jt.getColumnModel().getColumn(6).setPreferredWidth(80);
	jt.getColumnModel().getColumn(7).setPreferredWidth(80);
	jt.getColumnModel().getColumn(8).setPreferredWidth(80);
	jt.getColumnModel().getColumn(9).setPreferredWidth(80);
	 
	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);  
	 
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_center);

	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_center);
	 
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_left);   

	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_center);    

	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_center);    
	
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_left);        

	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(new DateRenderer());

	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(new DateRenderer());
	 
	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8.setCellRenderer(new DateRenderer());
		
 		
	TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	namecol9.setCellRenderer(renderer_left);   	
					    
    // removeColumn hides the id only from the view; the model keeps column 9, so
    // getModel().getValueAt(row, 9) still returns it.
    jt.removeColumn(jt.getColumnModel().getColumn(9));	

 
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(""));
	
}		

  
/**
 * Expects at least seven arguments, read before any try block, so fewer arguments end main with an
 * exception. Settings are read first, then the connection is opened, then the frame is built.
 */
public static void main(String[] args)
{ 
	p_poduzece  = args[0];          // poprimiti parametre

	p_nivo      = args[1];
	p_skladiste = args[2];
	p_trgovina  = args[3];      
	p_godina    = args[4];
	p_status    = args[5];
	p_operater  = args[6];  	  	  	  
	
	try
	{
		  try
		  {
				// A settings failure is only printed; the options read below then fall back to
				// "N/A".
				IniXml.IniXml();	
		  }
		  catch (Exception ep)
		  {
			 ep.printStackTrace();
		  }  
 		  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");       
		  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  	 
		  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");  
		  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");  		  

		  dbDriver = IniXml.opcije.get("dbDriver", "N/A");          
		  dbUrl = IniXml.opcije.get("dbUrl", "N/A");                
		  dbUser = IniXml.opcije.get("dbUser", "N/A");              
		  dbPassword = IniXml.opcije.get("dbPassword", "N/A");   

			try
			{
				 String databaseDriverName = dbDriver;
				 // Loading the driver class registers it with DriverManager. If loading the driver
				 // or connecting fails, the error is printed and con stays null, yet the frame is
				 // still built.
				 Class.forName( databaseDriverName ).newInstance();
		  
				 con=DriverManager.getConnection(dbUrl,dbUser ,dbPassword);	
			 
			}
		    catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}			
	   sql_where = "";
   	   Do11p01 tf = new Do11p01();
	   tf.addWindowListener( new WindowAdapter()
       {
		    public void windowClosing(WindowEvent e)
            {				
		        try
		        {		          
			          con.close();
		        }
		        catch (Exception sqle)
		        {
		              sqle.printStackTrace();
			          System.out.println(sqle.getMessage());
		        }                			  
            }
       }
       );    
	   tf.setVisible(true); 
	
	}
	catch (Exception e)
	{
		e.printStackTrace();
		System.out.println("Error in main");	 
	}
}      

}
