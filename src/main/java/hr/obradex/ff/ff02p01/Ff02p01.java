/*
 * Shows one company's invoices for one year in a read-only table and lets the user add, edit,
 * search and print them. The constructor reads its settings through IniXml, opens one JDBC
 * connection that it keeps in con, and fills the table through getFileStats. Button handlers first
 * ask Autorizacija to check the company, level, warehouse, store, year and status values against a
 * program name, then pass the same context to the Ff02p01_1, Ff02p01_2, Ff02p01_100 or Ff02p01_101
 * classes. Other code can call pomrefresh to reload the rows, using whatever extra filter is held
 * in sql_where at that moment.
 */
package hr.obradex.ff.ff02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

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

public class Ff02p01 extends MyJFrame 
 {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String       w_prghelp     = "Ff02p01";
  public String       helpDirectory = "";  
  public String       databaseDirectory = "";  
  public String       sNameOfPdf = "";  
  public String       acrobatpath = "";  
  public String       pdfDirectory = "";  
  public String       dbDriver = "";				
  public String       dbUrl = "";							
  public String       dbUser = "";							
  public String       dbPassword = "";	
  public String       dateFormat = "";	
  /**
   * The one connection used by every query; it stays null if the driver or connection setup fails,
   * and it is closed only when the window closes.
   */
  public java.sql.Connection con;
  /**
   * Row cap for one fetch; getFileStats sets it to 200 before reading rows.
   */
  public int          wbrojac = 0;
  protected  JLabel   poruka;
  /**
   * SQL fragment appended after the company and year conditions, so any non-blank value must begin
   * with " and ".
   */
  public String       sql_where     =  "";
  public String       sql_filter    =  "";
  public String       sql_having    =  "";
  public String       w_poduzece    =  "0";
  public String       w_nivo        =  "0";
  public String       w_skladiste   =  "0";
  public String       w_trgovina    =  "0";
  public String       w_godina      =  "0";
  public String       w_status      =  "0";
  public String       w_operater      =  "";
  /**
   * Reference to this frame that the anonymous listeners use as parent and event source.
   */
  Ff02p01 f1;
  JTable jt;
  /**
   * Column headers; the embedded \n breaks are handed to the MultiLineHeaderRenderer set on every
   * column.
   */
  Vector vnames;
  /**
   * Model reused by each pomrefresh; the first table is built from its own model by the
   * JTable(Vector, Vector) constructor.
   */
  DefaultTableModel _model = new DefaultTableModel();
  /**
   * Requires at least seven arguments in a fixed order: company, level, warehouse, store, year,
   * status and operator; fewer throws ArrayIndexOutOfBoundsException, which main catches.
   */
  public Ff02p01(String[] args)
  {
   super.setTitle("Računi");
   setSize(800,600);
   f1 = this;
   w_poduzece  = args[0];
   w_nivo      = args[1];
   w_skladiste = args[2];
   w_trgovina  = args[3];
   w_godina    = args[4];
   w_status    = args[5];
   w_operater  = args[6];
	
   // Closing the window closes the connection, ignoring any error, and then disposes the frame;
   // the Izlaz button also ends up here by sending WINDOW_CLOSING.
   addWindowListener(new WindowAdapter()
	{
	public void windowClosing(WindowEvent e) 
	 {
	  try{con.close();}catch(Exception e1){};
	  dispose();
	 }
	});
	
	// Settings are loaded first; each key read below falls back to its given default, such as
	// "undef", when it is missing.
	try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();};
	helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");	
	acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
	dbDriver = IniXml.opcije.get("dbDriver", "undef");
	dbUrl = IniXml.opcije.get("dbUrl", "undef");	
	dbUser = IniXml.opcije.get("dbUser", "undef");
	dbPassword = IniXml.opcije.get("dbPassword", "undef");	
	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	
	
	 	 
	try 
	{  
	    String databaseDriverName = dbDriver;
	    // Loads and creates the configured JDBC driver class before DriverManager is asked for a
	    // connection; any failure is printed and con is left unset.
	    Class.forName(databaseDriverName).newInstance();
	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	} 
	catch(Exception sqle) 
	{
	    sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );
	}	
	 
	 // The first fetch runs with sql_where still empty, so it shows the highest-numbered invoices
	 // of the year.
	 Vector stats = getFileStats();	 
	 vnames  = new Vector();
	 vnames.add("Broj\nračuna");
	 vnames.add("Datum\nračuna");	 
	 vnames.add("Datum\nvalute");
	 vnames.add("Iznos");
	 vnames.add("Val");
	 vnames.add("Šifra");	 
	 vnames.add("Naziv\nkupca");
	 // Cells can't be edited in place; changes go through the Ispravak dialog instead.
	 jt = new JTable(stats,vnames)
	  {
      public boolean isCellEditable(int rowIndex, int mColIndex)
      {
        return false;
      }
     };
	 jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
	 jt.setSelectionBackground(new Color(221,255,242));   
     jt.setColumnSelectionAllowed(false);
	 jt.setRowSelectionAllowed(true);
	 JScrollPane jsp = new JScrollPane(jt); 
     // The scroll pane is added again with "North" below; adding a component that is already in a
     // container moves it, so it ends up at the top.
     getContentPane().add(jsp,"Center");     
     getContentPane().setBounds(75, 90, 800, 800);
     Font  pomfont = new Font("Dialog", Font.BOLD, 12);
     jt.getTableHeader().setFont(pomfont);
     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
     Enumeration enum1 = jt.getColumnModel().getColumns();
     while (enum1.hasMoreElements()) 
      {
        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }
     jt.getColumnModel().getColumn(0).setPreferredWidth(80);
     jt.getColumnModel().getColumn(1).setPreferredWidth(90);
     jt.getColumnModel().getColumn(2).setPreferredWidth(90);
     jt.getColumnModel().getColumn(3).setPreferredWidth(100);
     jt.getColumnModel().getColumn(4).setPreferredWidth(40);     
     jt.getColumnModel().getColumn(5).setPreferredWidth(80);
     jt.getColumnModel().getColumn(6).setPreferredWidth(310);
     // Pattern with no grouping and at least one digit, so 1234 shows as "1234".
     DecimalFormat broj = new DecimalFormat("#####0");
     ColorCellRenderer renderer_left = new ColorCellRenderer();
     renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
     ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
     decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);     
     DateRenderer renderer_date = new DateRenderer();
     renderer_date.setHorizontalAlignment(SwingConstants.CENTER);
     // Column order matches the select list: number, two dates, amount, currency, partner code,
     // partner name.
     TableColumn namecol0 = jt.getColumnModel().getColumn(0);
     namecol0.setCellRenderer(decimal_right);
     TableColumn namecol1 = jt.getColumnModel().getColumn(1);
     namecol1.setCellRenderer(renderer_date);
     TableColumn namecol2 = jt.getColumnModel().getColumn(2);
     namecol2.setCellRenderer(renderer_date);
     TableColumn namecol3 = jt.getColumnModel().getColumn(3);
     namecol3.setCellRenderer(decimal_right);
     TableColumn namecol4 = jt.getColumnModel().getColumn(4);
     namecol4.setCellRenderer(renderer_left);
     TableColumn namecol5 = jt.getColumnModel().getColumn(5);     
     namecol5.setCellRenderer(decimal_right);
     TableColumn namecol6 = jt.getColumnModel().getColumn(6);     
     namecol6.setCellRenderer(renderer_left);
	 JButton JB_unos       = new JButton("Unos");
	 JButton JB_ispravak   = new JButton("Ispravak");
	 JButton JB_help       = new JButton(Fun.Convert("Pomo}"));	
	 JButton JB_pocetak    = new JButton(Fun.Convert("Po~etak"));
	 JButton JB_nazad      = new JButton(Fun.Convert("Nazad"));	
	 JButton JB_izlaz      = new JButton(Fun.Convert("Izlaz"));
	 JButton JB_stampa     = new JButton(Fun.Convert("[tampa"));
	 JButton JB_trazi      = new JButton(Fun.Convert("Tra`i"));	 
	     JB_unos.setMnemonic(KeyEvent.VK_U);
	 JB_ispravak.setMnemonic(KeyEvent.VK_I);
	     JB_help.setMnemonic(KeyEvent.VK_P);
	     JB_trazi.setMnemonic(KeyEvent.VK_T);
         // Unos checks rights for Ff02p01_1, then reuses slot 6 for the operator and calls the
         // same program with number "0" and mode "I".
         JB_unos.addActionListener(new ActionListener() 
     	 {
          public void actionPerformed(ActionEvent event) 
          {
           String[] ppp   = {"","","","","","","","",""};
              ppp[0]        = w_poduzece;
              ppp[1]        = w_nivo;
              ppp[2]        = w_skladiste;
              ppp[3]        = w_trgovina;
              ppp[4]        = w_godina;
              ppp[5]        = w_status;                    
              ppp[6]        = "Ff02p01_1";
              // Slot 6 holds the program name only for this check and is overwritten before the
              // call.
              boolean ok = Autorizacija.Autorizacija(ppp);
              if (ok)
               {
                try
                 {
                  ppp[6]        = w_operater;                
                  ppp[7]        = "0";
                  ppp[8]        = "I";
                  hr.obradex.ff.ff02p01.Ff02p01_1.main(ppp,f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(" "));
                  jt.clearSelection();
                 }
                catch (Exception ep){ep.printStackTrace();};
               }
              else Fun.Greska(f1);
          } 
          });
      // Ispravak needs a selected row; it sends that row's invoice number with mode "U" and
      // otherwise shows a prompt in the message label.
      JB_ispravak.addActionListener(new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
         {
          // Read before the rights check so the selection is taken as it stood when the button was
          // pressed.
          int yk = jt.getSelectedRow();
          String[]  ppp   = {"","","","","","","","","","","","",""};
              ppp[0]        = w_poduzece;
              ppp[1]        = w_nivo;
              ppp[2]        = w_skladiste;
              ppp[3]        = w_trgovina;
              ppp[4]        = w_godina;
              ppp[5]        = w_status;  
              ppp[6]        = "Ff02p01_1";
          boolean ok = Autorizacija.Autorizacija(ppp);
          if (ok)
           {
            try
             {
              if(yk > -1)
               {  
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
                ppp[6]        = w_operater;
                // convertColumnIndexToView keeps this on the invoice-number column even if the
                // user has dragged columns into another order.
                ppp[7]     = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
                ppp[8]     = "U";
                hr.obradex.ff.ff02p01.Ff02p01_1.main(ppp,f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
                jt.clearSelection();
               }
              else
               {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj račun za ispravak"));
               }
             }
            catch (Exception ep){ep.printStackTrace();};
           }
          else Fun.Greska(f1);
         }
       });
      // Reads row 199, the last row of a full 200-row page; with fewer rows getValueAt throws and
      // the empty catch leaves the list as it is.
      JB_nazad.addActionListener(new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
          try
           {
            // reload starting from the invoice number in the last shown row
            sql_where =  new StringBuilder(" and t1.brojracuna <= 0").append( jt.getValueAt(199, jt.convertColumnIndexToView(0)).toString().trim()).toString();
            pomrefresh();
           }
          catch (Exception e){};  
        }
        });
       // Clears the extra filter and reloads from the highest invoice number.
       JB_pocetak.addActionListener(new ActionListener()
        {
         public void actionPerformed(ActionEvent event)
          {
           try
            {
             sql_where =  "  ";
             pomrefresh();
            }
           catch (Exception e){e.printStackTrace();};
          }
        });
       // Search checks rights for Ff02p01_2 and passes the seven context values unchanged, with
       // the program name still in slot 6.
       JB_trazi.addActionListener(new ActionListener()
        {
         public void actionPerformed(ActionEvent event)
         {
          String[] ppp   = {"","","","","","",""};
              ppp[0]        = w_poduzece;
              ppp[1]        = w_nivo;
              ppp[2]        = w_skladiste;
              ppp[3]        = w_trgovina;
              ppp[4]        = w_godina;
              ppp[5]        = w_status;                            
              ppp[6]        = "Ff02p01_2";		  
          boolean ok = Autorizacija.Autorizacija(ppp);
          if (ok)
           {
            try
             {
              hr.obradex.ff.ff02p01.Ff02p01_2.main(ppp,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
             }
            catch (Exception ep){ep.printStackTrace();};
           }
          else Fun.Greska(f1);
         }
        });
      JB_izlaz.addActionListener(new ActionListener() 
   	  {
        public void actionPerformed(ActionEvent event) 
        {
         f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
        }
      }); 
    // With a selected row, printing sends that invoice number in both slots 7 and 8 to
    // Ff02p01_101; with no selection it calls Ff02p01_100 with only the context and operator.
    JB_stampa.addActionListener(new ActionListener()
     {
     public void actionPerformed(ActionEvent event)
      {
        int yk = jt.getSelectedRow();
          String[] ppp   = {"","","","","","","","","","","","",""};
              ppp[0]        = w_poduzece;
              ppp[1]        = w_nivo;
              ppp[2]        = w_skladiste;
              ppp[3]        = w_trgovina;
              ppp[4]        = w_godina;
              ppp[5]        = w_status;                            
              ppp[6]        = "Ff02p01_2";
         // Printing uses the same rights key, Ff02p01_2, as search.
         boolean ok = Autorizacija.Autorizacija(ppp);
         if (ok)
         {
         try
          {       
          if(yk > -1)
           {
            ppp[6]        = w_operater;	
            ppp[7]     = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
            ppp[8]     = ppp[7];
            Ff02p01_101 myprg = new Ff02p01_101(ppp);
            try{ myprg.wait(100);}catch (Exception e){};
            jt.clearSelection();
           }
          else
           {
            ppp[6]        = w_operater;
            Ff02p01_100.main(ppp);
           }
           poruka.setForeground(Color.green.darker());
           poruka.setText(Fun.Convert(" "));
          }
         catch (Exception ep){ep.printStackTrace();};
         }
        else Fun.Greska(f1);
       }
     });		
		   JB_help.addActionListener(new ActionListener() 
			{
			  public void actionPerformed(ActionEvent event) 
				{
			    // Single argument for Fun.run: the help PDF path built from the configured
			    // directory.
			    String[] ppp   = {helpDirectory + "/" + w_prghelp + ".pdf"};
			    try{ Fun.run(ppp);}catch (Exception e){e.printStackTrace();};
				}
			});
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);	
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	 // JPanel defaults to FlowLayout, which ignores the "Center" strings, so the buttons are laid
	 // out left to right in the order added.
	 JPanel p1  = new JPanel();
		p1.add(poruka,"Center");
	 JPanel p  = new JPanel();
    p.add(JB_unos,"Center");	
    p.add(JB_ispravak,"Center");
    p.add(JB_pocetak,"Center");
    p.add(JB_nazad,"Center");		
    p.add(JB_izlaz,"Center");
    p.add(JB_stampa,"Center");
    p.add(JB_trazi,"Center");	
    p.add(JB_help,"Center");
    Container contentPane = getContentPane();	
    contentPane.add(jsp,"North");
	// The message label sits between the table and the buttons; every handler writes its status
	// text here.
	contentPane.add(p1, "Center");
    contentPane.add(p,"South");
   	Fun.center(this); 
  }
  /**
   * Builds a parameterised query for the current company and year plus sql_where, sorted by
   * invoice number descending. It returns at most wbrojac rows, each a Vector of seven cells in
   * column order, or null if any step throws.
   */
  public Vector getFileStats() 
   {
      try 
       {
        // The left join keeps invoices whose partner row is missing; their name comes through as
        // null and is turned into a string by Fun.myGetString.
        String sql =  new StringBuilder(" select ")
	                              .append("  \tt1.brojracuna , \tt1.datdug , \tt1.datval , \tt1.iznval , \tt1.sifval , \tt1.sifpart , \tt2.nazpart1 ")  
                                  .append(" from s_tfakgla t1 left join tpartner t2 on          t2.poduzece=t1.poduzece and          t2.sifpart =t1.sifpart ")
        	                      .append(" where ").toString();
                  sql =  new StringBuilder(sql)
				     .append("  \t   t1.poduzece = ?")
                     .append("   and t1.godina   = ?")
					 .toString();   
                  sql =  new StringBuilder(sql)
					 .append(sql_where)
                             .append(" order by t1.brojracuna desc")
					 .toString();
        // Only company and year are bound as parameters; sql_where is pasted into the text as it
        // stands.
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_godina);
        ResultSet rs = stmt_read.executeQuery();
        Vector results = new Vector();
		Vector red = null;
		wbrojac = 200;
		int i = 0;
		// Stops after 200 rows or when the result set runs out, whichever comes first; for
		// example, 57 matching invoices give 57 rows.
		for(i = 0; i < wbrojac; i++ )
		 {
		  if (rs.next())
		  {
			red = new Vector();
			// Types set here decide the rendering: Integer and Double cells go through
			// ColorDecimalRenderer and the two date cells through DateRenderer.
			red.add(new Integer(Fun.myGetInt(rs,"brojracuna")));				
			red.add(Fun.myGetDate(rs,"datdug"));
			red.add(Fun.myGetDate(rs,"datval"));
			red.add(new Double(Fun.myGetDouble(rs,"iznval")));
			red.add(Fun.myGetString(rs,"sifval").trim());
			red.add(new Integer(Fun.myGetInt(rs,"sifpart")));				
			red.add(Fun.myGetString(rs,"nazpart1").trim());
			results.add(red);
		  }
		  else break;
		 }     
        rs.close();
        stmt_read.close();
        return results;
      }
      catch (Exception sqle) 
      {
	    sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
	    return null;
      }
   }   
   /**
    * Reloads rows into the shared model and installs it on the table; setModel rebuilds the
    * columns from the model, so headers, widths and renderers must all be set again below.
    */
   public void pomrefresh()
    {
     String[] ppp   = {"","","","","","",""};
              ppp[0] = w_poduzece;
              ppp[1] = w_nivo;
              ppp[2] = w_skladiste;
              ppp[3] = w_trgovina;
              ppp[4] = w_godina;
              ppp[5] = w_status;                            
              ppp[6] = w_operater;							  
              // If the query fails, pom is null and is passed on to setDataVector as it is.
              Vector pom = getFileStats();
              _model.setDataVector(pom, vnames);
              jt.setModel(_model);
			  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			  Enumeration enum1 = jt.getColumnModel().getColumns();
			  while (enum1.hasMoreElements()) 
			   {((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);}		    
			  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
			  jt.getColumnModel().getColumn(1).setPreferredWidth(90);
			  jt.getColumnModel().getColumn(2).setPreferredWidth(90);
			  jt.getColumnModel().getColumn(3).setPreferredWidth(100);
			  jt.getColumnModel().getColumn(4).setPreferredWidth(40);
			  jt.getColumnModel().getColumn(5).setPreferredWidth(80);
			  jt.getColumnModel().getColumn(6).setPreferredWidth(310);
			  DecimalFormat broj = new DecimalFormat("#####0");
			  ColorCellRenderer renderer_left = new ColorCellRenderer();
			  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
			  ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(broj);
			  decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);     
			  DateRenderer renderer_date = new DateRenderer();
			  renderer_date.setHorizontalAlignment(SwingConstants.CENTER);
			  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			  namecol0.setCellRenderer(decimal_right);
			  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
			  namecol1.setCellRenderer(renderer_date);
			  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
			  namecol2.setCellRenderer(renderer_date);
			  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
			  namecol3.setCellRenderer(decimal_right);
			  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
			  namecol4.setCellRenderer(renderer_left);
			  TableColumn namecol5 = jt.getColumnModel().getColumn(5);     
			  namecol5.setCellRenderer(decimal_right);
			  TableColumn namecol6 = jt.getColumnModel().getColumn(6);     
			  namecol6.setCellRenderer(renderer_left);
			  // Clears the selection so that a row index taken before the reload can't point to a
			  // different invoice.
			  jt.clearSelection();
    }
    /**
     * Base renderer for all columns; it returns the standard DefaultTableCellRenderer component,
     * so selected rows take the table's light green selection background.
     */
    class ColorCellRenderer extends DefaultTableCellRenderer
    {
     public ColorCellRenderer() {}
     public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	 {
       Component pt = super.getTableCellRendererComponent(table,value,isSelected,hasFocus, row,column);
	   String status = "";
	   status = table.getValueAt(row, table.convertColumnIndexToView(6)).toString();
       return pt;
    } 
 
   }
  /**
   * Right-aligned renderer that adds a trailing space after the value so it doesn't touch the cell
   * border.
   */
  class ColorDecimalRenderer extends ColorCellRenderer 
  {
   DecimalFormat formatter;

   ColorDecimalRenderer(String pattern)
   {
    this(new DecimalFormat(pattern));
   }

   ColorDecimalRenderer(DecimalFormat formatter)
   {
    super();
    this.formatter = formatter;
    setHorizontalAlignment(RIGHT);
   }

   /**
    * Integers go through the DecimalFormat, so 42 becomes "42 "; any other type uses toString, so
    * a Double amount of 1234.5 becomes "1234.5 "; null becomes an empty cell.
    */
   public void setValue(Object value)
   {
    if(value==null)
     setText("");
    else
    if(value instanceof Integer)
     setText(formatter.format(((Integer)value).intValue())+" ");
    else
     setText(value.toString()+" ");
   }
  }
  /**
   * Shows date cells as day.month.year joined by dots, centred.
   */
  class DateRenderer extends ColorCellRenderer
   {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer()
    {
     super();
    }
   public void setValue(Object value)
    {
     // Falls back to the locale's default date format if the field has no formatter.
     if(formatter==null)
      {
       formatter = DateFormat.getDateInstance();
       setHorizontalAlignment(SwingConstants.CENTER);
      }
     // format expects a Date or a Number; null values show as an empty cell.
     setText((value == null) ? "" : formatter.format(value));
     setHorizontalAlignment(SwingConstants.CENTER);
   }
  }  
   /**
    * Entry point: builds the frame from the command-line arguments and shows it; an error during
    * construction is printed and no window appears.
    */
   public static void main(String[] args) 
    {   
     try
       {
		Ff02p01 tf = new Ff02p01(args);
	    tf.setVisible(true);
       }
     catch (Exception e)
       {  
		e.printStackTrace();
		System.out.println("Error in main");
       }
    }
 }
