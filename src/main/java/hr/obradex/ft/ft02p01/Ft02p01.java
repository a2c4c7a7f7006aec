/*
 * Shows one company's rows of f_tclan, with partner and service names, in a read-only table, and
 * launches separate screens to add, edit, delete, print or search them. main passes seven
 * positional arguments to the constructor. The constructor loads settings through IniXml, opens
 * the JDBC connection kept in con, fills the table from getFileStats and wires the buttons.
 * getFileStats builds its query from the company code and the shared static sql_where filter, and
 * pomrefresh reruns it and reapplies the column layout. Each button asks Autorizacija for rights
 * under a screen identifier before passing the launch values and the selected row's keys on.
 * Closing the window closes the connection.
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;






/**
 * All database reads go through the single connection in con, so the constructor has to open it
 * before getFileStats or pomrefresh can return rows.
 */
public class Ft02p01  extends MyJFrame
{


	private static final long serialVersionUID = 1L;


  public  String w_prghelp = "Ft02p01";
  public  String helpDirectory  	= "";
  public  String databaseDirectory	= "";
  public  String sNameOfPdf 		= "";
  public  String acrobatpath 		= "";
  public  String pdfDirectory       = "";
  public  String dbDriver  = "";
  public  String dbUrl     = "";
  public  String dbUser    = "";
  public  String dbPassword= "";


  /**
   * Opened once in the constructor and closed by the window-closing listener. It stays null when
   * loading the driver or connecting fails, and getFileStats then throws inside its try and
   * returns null.
   */
  public  Connection con;
  public  int wbrojac=0;


  JLabel poruka;


  /**
   * Static, so a change made anywhere applies to the next load in every instance. getFileStats
   * appends it directly after the company condition, and only when it is not blank, so it has to
   * begin with an SQL connective such as and.
   */
  public static String sql_where = " and t1.status = 0 ";

  /**
   * Positional launch arguments, copied from args indexes 0 to 6. Each action screen receives them
   * in the same order as par[0] to par[5], plus the operator.
   */
  public  String p_poduzece      = "0";
  public  String p_nivo          = "0";
  public  String p_skladiste    	= "0";
  public  String p_trgovina     	= "0";
  public  String p_godina       	= "0";
  public  String p_status       	= "0";
  public  String p_operater      = "";



  /**
   * Holds this frame so the anonymous listeners below can pass it on, because inside them this
   * names the listener itself.
   */
  Ft02p01 f1;
  JTable jt;
  Vector vnames;
  /**
   * This is not the model the JTable constructor creates. The first refresh points the table at
   * this shared model, and later refreshes refill it in place.
   */
  DefaultTableModel _model = new DefaultTableModel();;


  public Ft02p01(String[] args)
  {
	super();
	super.setTitle   ("Održavanje članarina");
	setSize(1024, 600);
    Fun.center(this);
	f1 =this;

  // Fewer than seven arguments throw ArrayIndexOutOfBoundsException here, which stops
  // construction; main catches and prints it.
  p_poduzece      = args[0];
  p_nivo          = args[1];
  p_skladiste     = args[2];
  p_trgovina      = args[3];
  p_godina        = args[4];
  p_status        = args[5];
  p_operater      = args[6];

	// A configuration failure is only printed, and the lookups below then fall back to N/A.
	try {
        IniXml.IniXml();
	}
	catch(Exception ep)
	{
	  ep.printStackTrace();
	}

	helpDirectory 	 = IniXml.opcije.get("helpDirectory",  "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory",  "N/A");
	pdfDirectory	 = IniXml.opcije.get("pdfDirectory",  "N/A");
    acrobatpath 	 = IniXml.opcije.get("acrobatpath",  "N/A");
    dbDriver 	     = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl	         = IniXml.opcije.get("dbUrl", "N/A");
    dbUser 	         = IniXml.opcije.get("dbUser", "N/A");
    dbPassword 		 = IniXml.opcije.get("dbPassword", "N/A");


	// Loads the configured driver class by name before asking DriverManager for a connection. Any
	// failure is printed, con stays null and the window still opens.
	try {
		String databaseDriverName =dbDriver;
		Class.forName (databaseDriverName).newInstance ();

		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

	}
	catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}
	// Runs both when the frame decoration closes the window and when the exit button posts
	// WINDOW_CLOSING, and closes the connection only if one was opened.
	f1.addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
		try { if(con!=null) con.close(); } catch (Exception ec) { ec.printStackTrace(); }
	 }
	});

	// Each row must list its eight values in the header order below, because edit and delete pick
	// values by column index.
	Vector stats = getFileStats();

    vnames = new Vector();
      vnames.add(Fun.Convert("Šifra kor."));
      vnames.add(Fun.Convert("Naziv korisnika"));
      vnames.add(Fun.Convert("Usluga"));
      vnames.add(Fun.Convert("Opis usluge"));
      vnames.add(Fun.Convert("Početak"));
      vnames.add(Fun.Convert("Kraj"));
      vnames.add(Fun.Convert("Komentar"));
      vnames.add(Fun.Convert("Status"));
	jt = new JTable(stats, vnames)
    {
		private static final long serialVersionUID = 1L;
		// The table itself is read-only. Rows change only through the screens the buttons launch.
		public boolean isCellEditable(int rowIndex, int mColIndex) {
            return false;
        }
    };

    // With auto-resize off, the preferred widths below are kept as set, and the table scrolls
    // horizontally when they exceed the view.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

	JScrollPane jsp = new JScrollPane(jt);



	getContentPane().add (jsp, "Center");
	getContentPane().setBounds(75,90,800,800);

    Font pomfont = new Font("Dialog", Font.BOLD, 12);
    jt.getTableHeader().setFont(pomfont);



     // The widths total 60+224+60+224+80+80+222+60 = 1010 pixels, just under the 1024-pixel frame
     // width set above. pomrefresh repeats the same values.
     jt.getColumnModel().getColumn(0).setPreferredWidth(60);
     jt.getColumnModel().getColumn(1).setPreferredWidth(224);
     jt.getColumnModel().getColumn(2).setPreferredWidth(60);
     jt.getColumnModel().getColumn(3).setPreferredWidth(224);
     jt.getColumnModel().getColumn(4).setPreferredWidth(80);
     jt.getColumnModel().getColumn(5).setPreferredWidth(80);
     jt.getColumnModel().getColumn(6).setPreferredWidth(222);
     jt.getColumnModel().getColumn(7).setPreferredWidth(60);


    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

	// Code columns 0, 2 and 7 are right-aligned, text columns 1, 3 and 6 are left-aligned, and
	// both date columns use DateRenderer.
	TableColumn allColumns = null;
	allColumns =  ((TableColumn)jt.getColumnModel().getColumn(0));
	allColumns.setCellRenderer(renderer_right);

	allColumns =  ((TableColumn)jt.getColumnModel().getColumn(1));
	allColumns.setCellRenderer(renderer_left);


	allColumns =  ((TableColumn)jt.getColumnModel().getColumn(2));
	allColumns.setCellRenderer(renderer_right);


	allColumns =  ((TableColumn)jt.getColumnModel().getColumn(3));
	allColumns.setCellRenderer(renderer_left);

     allColumns =  ((TableColumn)jt.getColumnModel().getColumn(4));
     allColumns.setCellRenderer(new DateRenderer());

     allColumns =  ((TableColumn)jt.getColumnModel().getColumn(5));
     allColumns.setCellRenderer(new DateRenderer());

     allColumns =  ((TableColumn)jt.getColumnModel().getColumn(6));
     allColumns.setCellRenderer(renderer_left);

    allColumns =  ((TableColumn)jt.getColumnModel().getColumn(7));
     allColumns.setCellRenderer(renderer_right);



	jt.addMouseListener(new MouseAdapter()
	{
	public void mouseClicked(MouseEvent e)
	{

	 // Only a double click acts. It checks rights under the identifier Ft02p01_2. With a row
	 // selected, it stores that row's column 0 in par[7] and clears the selection; with none, it
	 // shows a prompt in the message label.
	 if (e.getClickCount() > 1) {
		 String[] par= {"","","","","","","","","","",""};
		 par[0] = p_poduzece;
		 par[1] = p_nivo;
		 par[2] = p_skladiste;
		 par[3] = p_trgovina;
		 par[4] = p_godina;
		 par[5] = p_status;
		 par[6] = "Ft02p01_2" ;
		 par[10] = p_operater;
		 int yk=jt.getSelectedRow();

        if(Autorizacija.K_Autorizacija(par))
        {
          try {
			 par[6] = p_operater;
			 if (yk > -1)
			 {
			  par[7] = jt.getValueAt(yk, 0).toString().trim();
			  jt.clearSelection();

			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert(""));
			 }
			 else
			 {
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
			 }
	      }catch(Exception ep)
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
	});


  JButton JB_dodavanje = new JButton("Dodavanje");
  JB_dodavanje.setMnemonic(68);

 JButton JB_ispravak = new JButton("Ispravak");
  JB_ispravak.setMnemonic(73);

 JButton JB_brisi = new JButton("Brisanje");
  JB_brisi.setMnemonic(66);

 JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
  JB_stampa.setMnemonic(80);

 JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
  JB_trazi.setMnemonic(84);

 JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
  JB_refres.setMnemonic(79);

 JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
  JB_izlaz.setMnemonic(73);

 JButton JB_help = new JButton(Fun.Convert("Pomo}"));
  JB_help.setMnemonic(72);

// Every action button follows this pattern: par[6] first carries the screen identifier for
// Autorizacija.K_Autorizacija, a refusal goes to Fun.Greska, and on success the array is passed
// with this frame to that screen's main.
JB_dodavanje.addActionListener(new ActionListener()
{
		public  void actionPerformed(ActionEvent evt)
		{

		 String[] par= {"","","","","","","","","","",""};
		 par[0] = p_poduzece;
		 par[1] = p_nivo;
		 par[2] = p_skladiste;
		 par[3] = p_trgovina;
		 par[4] = p_godina;
		 par[5] = p_status;
		 par[6] = "Ft02p01_1" ;
		 par[10] = p_operater;

        if(Autorizacija.K_Autorizacija(par))
        {
          try {

		      par[6] = p_operater;
		      Ft02p01_1.main(par,f1);
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert(""));
	      }catch(Exception ep)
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
JB_ispravak.addActionListener(new ActionListener()
{
		public  void actionPerformed(ActionEvent evt)
		{
		 String[] par= {"","","","","","","","","","","","","","","",""};
		 par[0] = p_poduzece;
		 par[1] = p_nivo;
		 par[2] = p_skladiste;
		 par[3] = p_trgovina;
		 par[4] = p_godina;
		 par[5] = p_status;
		 par[6] = "Ft02p01_2" ;
		 par[10] = p_operater;
		 // Read before the rights check, so the row selected at click time is used. A value of -1
		 // means nothing is selected and leads to the prompt instead of a launch.
		 int yk=jt.getSelectedRow();

        if(Autorizacija.K_Autorizacija(par))
        {
          try {
			 par[6] = p_operater;

			 if (yk > -1)
			 {
			  // The keys passed on are view columns 0 (sifpart), 2 (sifsp) and 7 (status).
			  // Dragging table columns into another order changes which values are sent.
			  par[7] = jt.getValueAt(yk, 0).toString().trim();
			  par[8] = jt.getValueAt(yk, 2).toString().trim();
			  par[9] = jt.getValueAt(yk, 7).toString().trim();

			  jt.clearSelection();
		      Ft02p01_2.main(par,f1);

			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert(""));
			 }
			 else
			 {
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
			 }
	      }catch(Exception ep)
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
    JB_brisi.addActionListener(new ActionListener()
		{
		public  void actionPerformed(ActionEvent evt)
		{
		 // Delete uses the same selection rule and the same three keys as edit, and hands them to
		 // Ft02p01_3.
		 int yk=jt.getSelectedRow();
		 String[] par= {"","","","","","","","","","","","",""};
		 par[0] = p_poduzece;
		 par[1] = p_nivo;
		 par[2] = p_skladiste;
		 par[3] = p_trgovina;
		 par[4] = p_godina;
		 par[5] = p_status;
		 par[6] = "Ft02p01_3" ;
		 par[10] = p_operater;

        if(Autorizacija.K_Autorizacija(par))
        {
         try
         {
			 if (yk > -1)
			 { par[6] = p_operater;
			   par[7] = jt.getValueAt(yk, 0).toString().trim();
			   par[8] = jt.getValueAt(yk, 2).toString().trim();
			   par[9] = jt.getValueAt(yk, 7).toString().trim();

               jt.clearSelection();
               Ft02p01_3.main(par,f1);

			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert(""));
			 }
			 else
			 {
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
			 }
         }catch(Exception ep)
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
JB_stampa.addActionListener(new ActionListener()
{
		public  void actionPerformed(ActionEvent evt)
		{
		 // Print and search need no selected row. Print replaces par[6] with the operator before
		 // launching, while search passes par with its screen identifier still in par[6].
		 String[] par= {"","","","","","","","","","","","",""};
		 par[0] = p_poduzece;
		 par[1] = p_nivo;
		 par[2] = p_skladiste;
		 par[3] = p_trgovina;
		 par[4] = p_godina;
		 par[5] = p_status;
		 par[6] = "Ft02p01_4" ;

        if(Autorizacija.K_Autorizacija(par))
        {
          try {

		      par[6] = p_operater;
		      Ft02p01_4.main(par,f1);
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert(""));
	      }catch(Exception ep)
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
JB_trazi.addActionListener(new ActionListener()
{
		public  void actionPerformed(ActionEvent evt)
		{
		 String[] par= {"","","","","","","","","",""};
		 par[0] = p_poduzece;
		 par[1] = p_nivo;
		 par[2] = p_skladiste;
		 par[3] = p_trgovina;
		 par[4] = p_godina;
		 par[5] = p_status;
		 par[6] = "Ft02p01_6" ;

        if(Autorizacija.K_Autorizacija(par))
        {
          try {

		      Ft02p01_6.main(par,f1);
			  poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert(""));
	      }catch(Exception ep)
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
		public  void actionPerformed(ActionEvent evt)
		{
	     // Reloads with whatever sql_where holds at the moment of the click.
	     pomrefresh();
	   }
	}
);

JB_izlaz.addActionListener(new ActionListener() {

public void actionPerformed ( ActionEvent e ) {
// Runs later on the event thread. It hides the frame and then posts WINDOW_CLOSING, so the
// listener that closes the connection runs just as for a normal close.
SwingUtilities.invokeLater( new Runnable() {

public void run() {
f1.setVisible( false );
f1.dispatchEvent( new WindowEvent( f1, WindowEvent.WINDOW_CLOSING ) );

               } });}});




JB_help.addActionListener(new ActionListener()
   { public void actionPerformed(ActionEvent evt){
	// The help file is the PDF named after w_prghelp in the configured help directory, for example
	// helpDirectory/Ft02p01.pdf, and is handed to Fun.run.
	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

		try {
		   Fun.run(ppp);

		  } catch (Exception e) { e.printStackTrace();
		 }
         }
   }
  );


    // Created after the listeners that use it are attached, but before any of them can fire,
    // because they run only once the frame is shown.
    poruka= new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


    JPanel p1 = new JPanel();
    p1.add(poruka, "Center");

     JPanel p = new JPanel();
        p.add(JB_dodavanje, "Center");
        p.add(JB_ispravak,"Center");
        p.add(JB_brisi, "Center");
        p.add(JB_stampa,"Center");
        p.add(JB_trazi, "Center");
        p.add(JB_refres,"Center");
        p.add(JB_izlaz, "Center");
        p.add(JB_help,  "Center");

	Container contentPane = getContentPane();
    // Final arrangement: the table scroll pane in the north, the message label in the center and
    // the button row in the south.
    contentPane.add (jsp, "North");
    contentPane.add (p1,  "Center");
    contentPane.add (p,   "South");

       }


  // Loads memberships of the current company with partner and service names; null on error.
  public  Vector  getFileStats()
  {
    try {

        // Left joins keep a membership row even when no partner or service matches. The missing
        // names then come back as null and render as empty cells.
        String sql="select "
        + " t1.sifpart, "
        + " t1.sifsp, "
        + " t1.datumod , "
        + "t1.datumdo, "
        + " t1.opis, "
        + "    t1.status, "
        + "  t2.nazpart1, "
        + "t3.naziv "
        + "    from f_tclan t1"
        + " left join tpartner t2 "
        + " on t2.poduzece = t1.poduzece "
        + "and t1.sifpart = t2.sifpart "
        + " left join f_tsprave t3 "
        + "on t3.poduzece = t1.poduzece "
        + "and t1.sifsp = t3.sifsp "
        + " where t1.poduzece = ?";



         // The single ? is bound to p_poduzece below, while sql_where is concatenated as text. The
         // fixed ordering groups rows by partner, then service, then start and end date.
         if(sql_where.trim().compareTo("") != 0)
         {
          sql +=sql_where;
         }
          sql += " order by t1.sifpart,t1.sifsp,t1.datumod asc,datumdo asc";



        Fun.MyDebug(sql);


		 PreparedStatement stmt_read = con.prepareStatement (sql);
		 stmt_read.setString(1, p_poduzece);

		 ResultSet rs = stmt_read.executeQuery ();

            // Each row vector holds eight values in header order: sifpart, nazpart1, sifsp, naziv,
            // datumod, datumdo, opis and status.
            Vector results=new Vector();
            Vector red=null;
            java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
		     while (rs.next ()) {
                red=new Vector();

                // getInt returns 0 for SQL NULL, so a missing code or status shows as 0.
                red.add(new Integer(rs.getInt("sifpart")));
                red.add(rs.getString("nazpart1"));
                red.add(new Integer(rs.getInt("sifsp")));
                red.add(rs.getString("naziv"));
                // Dates are read as text and parsed with yyyy-MM-dd. parse reads only a leading
                // match, so trailing time text is ignored. A null or unparsable value is caught
                // and replaced by a blank placeholder string, which DateRenderer prints as it is.
                try{
                	red.add(datpom.parse(rs.getString("datumod")));
                } catch (Exception sqlf)
                {
                	red.add( "  /  /    " );
                }
                try{
                	red.add(   datpom.parse(rs.getString("datumdo")));
                } catch (Exception sqlf)
                {
                	red.add( "  /  /    " );
                }
                // A null comment is shown as empty text.
                String opis = rs.getString("opis");
                red.add(opis == null ? "" : opis.trim());
                red.add(new Integer(rs.getInt("status")));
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
       // Null tells the caller that no rows were read. The constructor and pomrefresh both pass it
       // straight to the table model.
       return null;
      }
   }


 /**
  * Rebuilds the table from the database. The fresh rows replace the shared model's data, and the
  * table is pointed at that model.
  */
 public  void  pomrefresh()
{
		 String[] par= {"","","","","","",""};
		 par[0] = p_poduzece;
		 par[1] = p_nivo;
		 par[2] = p_skladiste;
		 par[3] = p_trgovina;
		 par[4] = p_godina;
		 par[5] = p_status;
		 par[6] = p_operater;

		 Vector pom = getFileStats();

      // Replacing the data and the model makes the table recreate its columns, which drops the
      // widths and renderers. They are therefore set again below with the constructor's values.
      _model.setDataVector(pom, vnames);
      jt.setModel(_model);

      Font pomfont = new Font("Dialog", Font.BOLD, 12);

	  jt.getTableHeader().setFont(pomfont);



     jt.getColumnModel().getColumn(0).setPreferredWidth(60);
     jt.getColumnModel().getColumn(1).setPreferredWidth(224);
     jt.getColumnModel().getColumn(2).setPreferredWidth(60);
     jt.getColumnModel().getColumn(3).setPreferredWidth(224);
     jt.getColumnModel().getColumn(4).setPreferredWidth(80);
     jt.getColumnModel().getColumn(5).setPreferredWidth(80);
     jt.getColumnModel().getColumn(6).setPreferredWidth(222);
     jt.getColumnModel().getColumn(7).setPreferredWidth(60);



     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
     renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

     DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
     renderer_left.setHorizontalAlignment(SwingConstants.LEFT);


	 TableColumn allColumns = null;

	 allColumns =  ((TableColumn)jt.getColumnModel().getColumn(0));

	 allColumns.setCellRenderer(renderer_right);

	 allColumns =  ((TableColumn)jt.getColumnModel().getColumn(1));
	 allColumns.setCellRenderer(renderer_left);
     allColumns =  ((TableColumn)jt.getColumnModel().getColumn(2));
	 allColumns.setCellRenderer(renderer_right);
	 allColumns =  ((TableColumn)jt.getColumnModel().getColumn(3));
	 allColumns.setCellRenderer(renderer_left);



     allColumns =  ((TableColumn)jt.getColumnModel().getColumn(4));
     allColumns.setCellRenderer(new DateRenderer());

     allColumns =  ((TableColumn)jt.getColumnModel().getColumn(5));
     allColumns.setCellRenderer(new DateRenderer());

	 allColumns =  ((TableColumn)jt.getColumnModel().getColumn(6));
	 allColumns.setCellRenderer(renderer_left);

	 allColumns =  ((TableColumn)jt.getColumnModel().getColumn(7));
	 allColumns.setCellRenderer(renderer_right);





 }

  /**
   * Formats java.util.Date cell values as dd.MM.yyyy, shows null as empty text and shows any other
   * object through toString. Every cell is right-aligned.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }

    public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
        setText((value == null) ? "" : (value instanceof java.util.Date) ? formatter.format(value) : value.toString());
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
   }


   /**
    * Entry point: the seven positional arguments go to the constructor. If construction throws,
    * the exception is printed and the window is never shown.
    */
   public  static void  main(String[] args)
   {
        try {
   	       	     Ft02p01 tf = new Ft02p01(args);
                 tf.setVisible(true);
                 }
                 catch (Exception e)
                 {
                 e.printStackTrace();
                 System.out.println("Error in main");
                 }
   }
}
