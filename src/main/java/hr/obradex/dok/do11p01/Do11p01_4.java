/*
 * Shows a window listing partner entries from b_partner_ser joined with tpartner as checkbox rows,
 * and for each ticked row inserts one message record into tkor_poruke. The text, dates and
 * importance of each message come from the parent Do11p01_1 form. The constructor reads seven
 * context strings and the ini settings, opens its own connection `con`, loads the rows with
 * getFileStats and wires the buttons. Reads and the bulk tufa update go through `con`, while
 * inserts and the id lookup use the caller's `con1`. "Dodaj" runs obradi_sve, which walks the
 * table rows and calls ins_data for each ticked one; ins_data fetches the owner and the next id
 * before inserting.
 */
package hr.obradex.dok.do11p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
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
import java.sql.Date;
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
 * Frame whose table data, two connections and context strings are shared by all inner renderers,
 * the editor and the button handlers.
 */
public class Do11p01_4 extends MyJFrame
{
  /**
   * Base name of the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf".
   */
  public String w_prghelp         = "Do11p01_4";
  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  /**
   * The four database settings are filled from the ini options in the constructor, each falling
   * back to "N/A" when its key is absent.
   */
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";
  /**
   * Connection opened by the constructor from the ini settings; getFileStats and oznaci_sve use
   * it, and closing the window or pressing exit closes it.
   */
  public Connection con       ;
  /**
   * Connection handed in by the caller; ins_data and idPoruke_slijedeci run on it, and this class
   * never closes it.
   */
  public Connection con1       ;
  public int wbrojac             = 0;
  protected JLabel poruka        ;
  /**
   * Shared static colour that every custom renderer applies last, so it overrides the normal and
   * selection backgrounds.
   */
  public  static Color pozadina  = new Color(225,225,225) ;

  /**
   * Raw SQL fragment appended to both getFileStats and oznaci_sve; it must start with a connector
   * such as " and " because it follows an existing condition.
   */
  public  String sql_where    = " ";
  public  String sql_opis        =  "";
  public  String sql_zirorac     =  "";
  public  String sql_datumod     =  "";
  public  String sql_datumdo     =  "";
  /**
   * Context values copied from args; poduzece, trgovina and godina are later parsed with
   * Integer.parseInt, so non-numeric text makes those queries fail.
   */
  public  String  w_poduzece   ="0";
  public  String  w_nivo       ="0";
  public  String  w_skladiste  ="0";
  public  String  w_trgovina   ="0";
  public  String  w_godina     ="0";
  public  String  w_status     ="0";
  public  String  w_operater   ="";
  public  double  d_sumvir = 0;

  Do11p01_4  tf;
  /**
   * Form that supplies the global flag, company, unit, user, sender, text, dates and importance
   * for every inserted message.
   */
  Do11p01_1  parent ; // roditelj

  JTable jt;
  /**
   * Seven header labels whose order must match the seven values each row gets in getFileStats and
   * the column indices used everywhere else.
   */
  Vector vnames;
  /**
   * Only pomrefresh fills this model; the first table is built directly from the Vectors returned
   * by getFileStats.
   */
  DefaultTableModel _model = new DefaultTableModel();

  /**
   * args must hold at least seven entries, indices 0 to 6, or the copies below throw
   * ArrayIndexOutOfBoundsException before the window is built.
   */
  public Do11p01_4( String [] args, Connection con_vps, Do11p01_1 prnt)
  {
	super.setTitle("Odabir za slanje poruka ");
    setLocation(110,100);
    setSize(800, 555);
    tf      = this;
    parent  = prnt; 
    
    con1    = con_vps;

    // Closing the window only closes `con`; any exception, including a missing connection, is
    // swallowed.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try { con.close(); }
        catch ( Exception ignorable ) { }
      }
    });


    w_poduzece           = args[0];
    w_nivo               = args[1];
    w_skladiste          = args[2];
    w_trgovina           = args[3];
    w_godina             = args[4];
    w_status             = args[5];
    w_operater           = args[6];

    /***************************************************/
    /***                                             ***/
    /***  Izvrsava se prije citaca parametara iz ini ***/
    /***  datoteke !!!                               ***/
    /***                                             ***/
    /***************************************************/
    try
    {
      IniXml.IniXml();
    } catch ( Exception ep )
    {
      ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory"   , "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"    , "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"     , "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver"        , "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl"           , "N/A");
    dbUser            = IniXml.opcije.get("dbUser"          , "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword"      , "N/A");

    /****  End of ini   ****/

    try
    {
      String databaseDriverName = dbDriver;
      // Loads the driver class by name before connecting; on any failure the stack trace is
      // printed and `con` stays unset, so getFileStats later fails and returns null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
    } catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }



        // Each element is a seven-value row Vector in vnames order.
        Vector stats = getFileStats();
        vnames  = new Vector();
        vnames.add(Fun.Convert("Sel."));
        vnames.add(Fun.Convert("redbr")) ;
        vnames.add(Fun.Convert("Partner"));
        vnames.add(Fun.Convert("Naziv partnera")) ;
        vnames.add(Fun.Convert("OIB")) ;
        vnames.add(Fun.Convert("status")) ;
        vnames.add(Fun.Convert("opis")) ;


        // The table is backed by the row Vectors, so a value committed by the checkbox editor is
        // written into the same data that obradi_sve reads.
        jt             = new JTable (stats, vnames);
        // With auto-resize off the preferred widths hold: 40+62+80+250+120+62+600 = 1214 pixels,
        // wider than the 800-pixel frame, so the scroll pane shows a horizontal bar.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);

        JScrollPane jsp = new JScrollPane(jt);

        /*****  Header renderer za sve kolone  *****/

        Font pomfont                        = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer  = new MultiLineHeaderRenderer();
        // One header renderer instance is shared by all columns.
        Enumeration enum1                   = jt.getColumnModel().getColumns();

        while (enum1.hasMoreElements())
        {
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }//while

        /*** Kraj headera ***/

        DecimalFormat df = new DecimalFormat("###,###,##0.00");


        // Widths are set by view index, so they assume the column order of vnames.
        jt.getColumnModel().getColumn(0).setPreferredWidth( 40);
        jt.getColumnModel().getColumn(1).setPreferredWidth( 62);
        jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(250);
        jt.getColumnModel().getColumn(4).setPreferredWidth(120);
        jt.getColumnModel().getColumn(5).setPreferredWidth( 62);
        jt.getColumnModel().getColumn(6).setPreferredWidth(600);

        /*****  Kraj uredjivanja tabele  *****/

        /*** Kolona je centalno postavljena */
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);


        /*** Kolona je lijevo postavljena */
        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);


    // Column 0 gets a checkbox renderer here and the matching checkbox editor further down; both
    // expect Boolean cell values.
    TableColumn namecol0              = jt.getColumnModel().getColumn(0); // CheckBox
    namecol0.setCellRenderer(new CheckCellRenderer());

    TableColumn namecol1              = jt.getColumnModel().getColumn(1); // redbr
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2              = jt.getColumnModel().getColumn(2); //  sifra partner
    namecol2.setCellRenderer(renderer_left);

    TableColumn namecol3              = jt.getColumnModel().getColumn(3); //  naziv partner
    namecol3.setCellRenderer(renderer_center);

    TableColumn namecol4              = jt.getColumnModel().getColumn(4); //  oib
    namecol4.setCellRenderer(renderer_center);

    TableColumn namecol5              = jt.getColumnModel().getColumn(5); //  status
    namecol5.setCellRenderer(renderer_left);

    TableColumn namecol6              = jt.getColumnModel().getColumn(6); //  opis
    namecol6.setCellRenderer(renderer_left);
 

    namecol0.setCellEditor(this.new Cell_0_Editor());



   /************************************/
   /***          Kraj Tabele         ***/
   /************************************/

    /************************************/
    /***        Gumb - Bottoni        ***/
    /************************************/
    JButton  JB_dodaj   = new JButton("Dodaj");
    // Alt+V triggers the add button.
    JB_dodaj.setMnemonic(KeyEvent.VK_V);

    JButton  JB_dsve    = new JButton(Fun.Convert("-Sve"));
    JB_dsve.setMnemonic(KeyEvent.VK_MINUS);

    JButton  JB_ssve    = new JButton(Fun.Convert("+Sve"));
    JB_ssve.setMnemonic(KeyEvent.VK_PLUS);

    JButton  JB_trazi   = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);

    JButton  JB_refres  = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);

    JButton  JB_exit    = new JButton("Izlaz");
    JB_exit.setMnemonic(KeyEvent.VK_I);

    JButton  JB_help    = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);


    // Processes every ticked row and then reports; the button is disabled first so a second click
    // cannot start another pass, and nothing in this class enables it again.
    JB_dodaj.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] par = {"","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Do11p01_4";
        try {
              JB_dodaj.setEnabled(false);
              // The result of obradi_sve is ignored; the red text set afterwards replaces the
              // green text each successful ins_data leaves in poruka.
              obradi_sve();
              Do11p01.pomrefresh();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Podaci dodani !!"));
	    } catch ( Exception er ) {
		  er.printStackTrace();
		  Fun.ErrDialog(null,er.getLocalizedMessage()) ;
	    }
      } // actionPerformed
     });


    // Sets statvir to 0 on the matching tufa rows and reloads the table; an SQLException only
    // makes oznaci_sve return false, while a NumberFormatException from the context values reaches
    // the dialog here.
    JB_dsve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	   try {
		 oznaci_sve(false);
		 pomrefresh();
	    } catch ( Exception er ) {
		  er.printStackTrace();
		  Fun.ErrDialog(null,er.getLocalizedMessage()) ;
	    }
      }
    });
    // Same as the button above but writes statvir 1.
    JB_ssve.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
	   try {
              oznaci_sve(true);
              pomrefresh();
	    } catch ( Exception er ) {
		  er.printStackTrace();
		  Fun.ErrDialog(null,er.getLocalizedMessage()) ;
	    }

      }
    });


   // Checks authorisation against the program code placed in par[6]; when it succeeds, only the
   // message label is cleared.
   JB_trazi.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
       String[] par = {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Li03p01_1";

        if ( !Autorizacija.Autorizacija(par) ) {
            Fun.MsgDialog(null, Fun.Convert("Niste autorizirani!"));
        }
         else
        {
          try
          {
             poruka.setForeground(Color.red);
             poruka.setText( Fun.Convert(" ")          );
          } // try
          catch ( Exception ep )
          {
            ep.printStackTrace();
          } // catch
        } // else
     } // actionPerformed
   });

    // Reloads the rows from the database and rebuilds the column setup, dropping any ticks not yet
    // processed.
    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

     pomrefresh();
      }
    });

    // Hides the frame, closes `con` while ignoring errors, then releases the window.
    JB_exit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        try { con.close(); }
        catch ( Exception ignorable ) { }
        dispose();
      }
    });


    // Opens the help PDF through Fun.run; failures are printed only.
    JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
             String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" };
         try {
            Fun.run(ppp);
           } catch ( Exception e ) {
		     e.printStackTrace();
	    }
      }
    });

    // Status label shared by the handlers, ins_data and pomrefresh for user feedback.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel  p1 = new JPanel();
    p1.add(poruka,"Center");

    JPanel  p  = new JPanel();
    p.add(JB_dodaj,"Center");
    p.add(JB_dsve,"Center");
    p.add(JB_ssve,"Center");
    p.add(JB_trazi,"Center");
    p.add(JB_refres,"Center");
    p.add(JB_exit,"Center");
    p.add(JB_help,"Center");


    /***************************************************************/
    /***  Raspored: tabela, poruka, gumbi (jedno ispod drugog)   ***/
    /***************************************************************/

    Container contentPane = getContentPane();
    // A vertical BoxLayout stacks the table, the status label and the button row in that order.
    BoxLayout pgBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(pgBox);

    contentPane.add(jsp);
    contentPane.add(p1);
    contentPane.add(p);

    Fun.center(this);
  }

    
   /**
    * Checkbox used as the cell editor for column 0; it keeps its own listener list so the JTable
    * learns when a click should be committed.
    */
   class Cell_0_Editor extends JCheckBox implements TableCellEditor
   {
     protected EventListenerList listenerList = new EventListenerList();

     protected ChangeEvent changeEvent = new ChangeEvent(this);

      public Cell_0_Editor()
      {
        super();
        addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
          boolean st = isSelected();
          // Reads the Integer redbr of the row being edited; the model index 1 is converted to its
          // view index so the lookup still works if columns were moved.
          Integer br = (Integer) jt.getValueAt(jt.getEditingRow(), jt.convertColumnIndexToView(1));
          oznaci_statvir(br, st);
          // Stopping the edit makes JTable read getCellEditorValue and store the Boolean in the
          // model, so the tick persists after the click.
          fireEditingStopped();
          }
        });

      }
      public void addCellEditorListener(CellEditorListener listener) {
        listenerList.add(CellEditorListener.class, listener);
      }

      public void removeCellEditorListener(CellEditorListener listener) {
        listenerList.remove(CellEditorListener.class, listener);
      }

      /**
       * getListenerList returns alternating class and listener entries, e.g.
       * [CellEditorListener.class, table]; a match at index i means the listener sits at i+1.
       */
      protected void fireEditingStopped() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
          if (listeners[i] == CellEditorListener.class) {
            CellEditorListener listener = (CellEditorListener) listeners[i+1];
            listener.editingStopped(changeEvent);
          }
        }
      }

      protected void fireEditingCanceled() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
          if (listeners[i] == CellEditorListener.class) {
            CellEditorListener listener = (CellEditorListener) listeners[i+1];
            listener.editingCanceled(changeEvent);
          }
        }
      }

      public void cancelCellEditing() {
        fireEditingCanceled();
      }

      /**
       * Stopping always succeeds, so the table never stays in edit mode on this column.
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

      /**
       * The committed value is the checkbox state as a Boolean, which obradi_sve later reads as
       * the text "true" or "false".
       */
      public Object getCellEditorValue() {
        return new Boolean(isSelected());
      }

      public Component getTableCellEditorComponent(JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  int row,
                                                  int column) 
      {
         try
         {
            // A non-Boolean or null value fails the cast or the unboxing; the error is printed and
            // the checkbox keeps its previous state.
            setSelected((Boolean) value);
         } //try
          catch ( Exception e )
          {
            System.out.println(e.getMessage());
          } // catch

          return this;
      } // getTableCellEditorComponent

  } // class Cell_0_Editor


  /**
   * Checkbox renderer for column 0; one instance paints every cell, so its state is reset from
   * each value.
   */
  class CheckCellRenderer extends JCheckBox implements TableCellRenderer
   {
      protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
      public CheckCellRenderer()
      {
        super();
        setOpaque(true);
        setBorder(m_noFocusBorder);
      }

      public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row,
                                                     int column)
      {
         // Non-Boolean values leave the checkbox as the previous cell left it.
         if (value instanceof Boolean)
         {
            Boolean b = (Boolean) value;
            setSelected(b.booleanValue());
         }
         // The selection colours chosen here are computed first, but the form colour set next
         // replaces the background, so this column always shows pozadina.
         setBackground(isSelected && !hasFocus ?   
                                 table.getSelectionBackground() : table.getBackground());
         setForeground(isSelected && !hasFocus ?
                                 table.getSelectionForeground() : table.getForeground());
       
         super.setBackground(Do11p01_4.pozadina);

         setFont(table.getFont());

         // The standard focus border marks the focused cell; otherwise the empty 1-2-1-2 border
         // keeps the same spacing.
         setBorder(hasFocus ?  UIManager.getBorder("Table.focusCellHighlightBorder")
                 : m_noFocusBorder);

         return this;
      }// getTableCellRendererComponent
  }// class CheckCellRenderer

  /*** renderer kolone s pozadinom forme ***/

    class ColorCellRenderer  extends DefaultTableCellRenderer  
    {
        public ColorCellRenderer()
        {
          super() ;
        }

        public Component getTableCellRendererComponent(JTable table, Object value,  
                        boolean isSelected, boolean hasFocus, int row, int column)
        {
           // The superclass call runs first because it sets the cell colours itself; setting
           // pozadina afterwards makes the form colour win.
           Component pt = super.getTableCellRendererComponent
                                           (table,value,isSelected,hasFocus,row,column);

           super.setBackground(Do11p01_4.pozadina);
           return pt;
        }
    }// class ColorCellRenderer


  /**
     Date renderer with the form's background colour.
  */

  class ColorDateRenderer extends DateRenderer 
  {
        public ColorDateRenderer()
        {
          super() ;
        }

   public Component getTableCellRendererComponent(JTable table, Object value,  
                                       boolean isSelected, boolean hasFocus, int row, int column)
   {
       // Same order as in ColorCellRenderer: let the date renderer format the cell, then force the
       // form background.
       Component pt = super.getTableCellRendererComponent
                                            (table,value,isSelected,hasFocus,row,column);

       super.setBackground(Do11p01_4.pozadina);
       return pt;
   }
  }// class ColorDateRenderer

  /*** decimalni renderer s pozadinom forme ***/
  class ColorDecimalRenderer   extends DecimalRenderer
  {
         public ColorDecimalRenderer(String pattern)
         {
            super(pattern);
         }

        public ColorDecimalRenderer(DecimalFormat formatter)
        {
          super(formatter);
        }

    public Component getTableCellRendererComponent(JTable table, Object value,  
                                      boolean isSelected, boolean hasFocus, int row, int column)
    {
            // Formatting comes from the DecimalRenderer pattern or formatter passed in; only the
            // background is changed afterwards.
            Component pt = super.getTableCellRendererComponent
                                        (table,value,isSelected,hasFocus,row,column);

            super.setBackground(Do11p01_4.pozadina);
            return pt;
    }

  } // ColorDecimalRender


/************************************************/
/** Cita partnere iz b_partner_ser i tpartner  **/
/** za prikaz u tabeli                         **/
/************************************************/
  public Vector getFileStats()
  {
      // Returns one seven-value row per partner entry, or null if any step fails, including a
      // missing connection or non-numeric w_poduzece.
      try
      {
         // Joins the entries to their partner by sifpart, limits the rows to the company in
         // w_poduzece, and skips entries whose status is 99; sql_where is inserted just before the
         // sort by sifpart and redbr.
         String sql =     "select  t1.sifpart    ,            "
                  +" t1.oib                                   ,"
                  +"        t1.redbr                          ,"
                  +"        t1.vlasnik                        ,"
                  +"        t1.opis                           ,"
                  +"        t1.status                         ,"
                  +"        t2.nazpart1                       ,"
                  +"        t2.oib                             "
                  +"   from b_partner_ser t1 , tpartner t2     "
                  +"  where                                    "
                  +"        t2.poduzece = ? and "
                  +"        t1.sifpart = t2.sifpart "
                  + " and  t1.status <> 99 "
                  + sql_where
                  + " order by sifpart,redbr " ;

        Fun.MyDebug(sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // The company number is bound as a parameter, while sql_where is concatenated into the
        // text.
        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        ResultSet rs        = stmt_read.executeQuery();

        Vector results = new Vector();
        Vector red  = null;
        int statvir = 0 ;

        while (rs.next())
        {
           red  = new Vector();
           // statvir is reset to 0 for each row, so every loaded row starts unticked.
           statvir = 0;
           if (rs.wasNull())  statvir = 0;

           red.add(new Boolean(statvir != 0 ? true : false ));
           
           // getInt returns 0 for a SQL NULL, so a missing redbr or status appears as 0.
           red.add(new Integer(rs.getInt("redbr"))); // redni broj
           red.add(rs.getString("sifpart"));      // sifra partner
           red.add(rs.getString("nazpart1"));     // naziv partner
           // Both t1.oib and t2.oib are selected; lookup by label returns the first matching
           // column, which is t1.oib.
           red.add(rs.getString("OIB"));          // oib
           red.add(new Integer(rs.getInt("status")));           // status
           red.add(rs.getString("opis"));         // opis
           results.add(red);
        }
        rs.close();
        stmt_read.close();
        return results;
      } catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Reached only after an exception, which has already been printed.
      return null;
   }// getFileStats

  /**************************************************/
  /**                                              **/
  /**  Vraca NE za vrijednost do 7, DA za vecu,    **/
  /**  a ?? ako parametar nije broj                **/
  /**                                              **/
  /**************************************************/
  private String rijeseno(String param)
  {
     try
     {
       // parseInt does not trim, so "7" gives NE, "8" gives DA, and " 7" or "x" gives ??.
       int ppp = Integer.parseInt(param);
       if ( ppp <= 7)   return("NE") ;
       else             return("DA") ;
     }
      catch ( Exception e )
      {
        return "??";
      }
 } // rijeseno

 /**
  * Bulk-sets statvir to 1 (true) or 0 (false) on tufa rows of the current company, unit and year;
  * returns false on an SQLException, while other exceptions propagate to the caller.
  */
 private boolean oznaci_sve(boolean statvir)
 {
   try
    {
      // Only rows with rjeseno below 8 and statvir below 2 change, so rows already at 2 or above
      // are left alone; the subquery applies sql_where, left-joining tpartner so its columns can
      // be tested.
      String sql =  "update tufa             "
       +"         set  statvir  = ?"
       +"   where poduzece  = ?"
       +"   and oj        = ?"
       +"   and godina    = ?"
       +"   and rjeseno < 8"
       +"   and statvir < 2 "
       +"   and redbru in "
       +"   (select t1.redbru from tufa t1 left join tpartner t2 on "
       +"\t\t\t\t\t\t\t\t   t2.poduzece = t1.poduzece and "
       +"\t\t\t\t\t\t\t\t   t2.sifpart  = t1.sifpart "
       +"    where t1.poduzece  = ?"
       +"  \t   and t1.oj        = ?"
       +" \t   and t1.godina    = ?"
       +"      and t1.rjeseno < 8"
       +"      and t1.statvir < 2 "
        + sql_where + ")" ;


      PreparedStatement stmt = con.prepareStatement(sql);
      // Parameters 2-4 and 5-7 repeat the same company, unit (from w_trgovina) and year for the
      // outer update and for the subquery.
      if (statvir)  stmt.setInt  ( 1, 1);
       else       stmt.setInt  ( 1, 0);
      stmt.setInt  ( 2, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt  ( 3, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt  ( 4, Integer.parseInt(w_godina.trim()));
      stmt.setInt  ( 5, Integer.parseInt(w_poduzece.trim()));
      stmt.setInt  ( 6, Integer.parseInt(w_trgovina.trim()));
      stmt.setInt  ( 7, Integer.parseInt(w_godina.trim()));

      stmt.executeUpdate();
      stmt.close();
      return true;
     } catch (SQLException   e )
      {
	  e.printStackTrace();
	  return false;
	}
  } // oznaci_sve


/***************************************************/
/**                                               **/
/**      Oznaci_statvir                           **/
/**      jedan zapis                              **/
/**                                               **/
/***************************************************/
  private boolean oznaci_statvir(Integer br   , boolean statvir  )
 {
      return true;
 } // oznaci_statvir


 /**
  * Reloads the rows into _model and installs it; setModel rebuilds the columns from the model, so
  * the header renderer, widths, renderers and checkbox editor must all be applied again here.
  */
 public void pomrefresh()
 {
  Vector pom = getFileStats();
  // The same vnames Vector is reused, so the columns keep their names and order.
  _model.setDataVector(pom,vnames);
  jt.setModel(_model);

  Font pomfont   = new Font("Dialog", Font.BOLD, 15);
  jt.getTableHeader().setFont(pomfont);
  MultiLineHeaderRenderer h_renderer  = new MultiLineHeaderRenderer();
  Enumeration enum1                   = jt.getColumnModel().getColumns();

  while (enum1.hasMoreElements())
  {
         ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
  }//while

  DecimalFormat df = new DecimalFormat("###,###,##0.00");

  jt.getColumnModel().getColumn(0).setPreferredWidth( 40);
  jt.getColumnModel().getColumn(1).setPreferredWidth( 62);
  jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
  jt.getColumnModel().getColumn(3).setPreferredWidth(250);
  jt.getColumnModel().getColumn(4).setPreferredWidth(120);
  jt.getColumnModel().getColumn(5).setPreferredWidth( 62);
  jt.getColumnModel().getColumn(6).setPreferredWidth(600);

  /*** Kolona je centalno postavljena */
  DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
  renderer_center.setHorizontalAlignment(SwingConstants.CENTER);


  /*** Kolona je lijevo postavljena */
  DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);




  TableColumn namecol0              = jt.getColumnModel().getColumn(0); // CheckBox
  namecol0.setCellRenderer(new CheckCellRenderer());

  TableColumn namecol1              = jt.getColumnModel().getColumn(1); // redbr
  namecol1.setCellRenderer(renderer_left);

  TableColumn namecol2              = jt.getColumnModel().getColumn(2); // sifra partner
  namecol2.setCellRenderer(renderer_left);

  TableColumn namecol3              = jt.getColumnModel().getColumn(3); // naziv partner
  namecol3.setCellRenderer(renderer_center);

  TableColumn namecol4              = jt.getColumnModel().getColumn(4); // oib
  namecol4.setCellRenderer(renderer_center);

  TableColumn namecol5              = jt.getColumnModel().getColumn(5); // status
  namecol5.setCellRenderer(renderer_left);

  TableColumn namecol6              = jt.getColumnModel().getColumn(6); // opis
  namecol6.setCellRenderer(renderer_left);

  // A fresh editor is attached because the rebuilt column no longer has one.
  namecol0.setCellEditor(this.new Cell_0_Editor());

  // Clears any earlier status message after the reload.
  poruka.setForeground(Color.red);
  poruka.setText( Fun.Convert(" "));

 } // pomrefresh


 /**
  * Walks the rows from 0 and calls ins_data for each ticked row with a non-zero partner code; the
  * walk ends at the first zero code or at any exception, usually the out-of-range read after the
  * last row.
  */
 private boolean obradi_sve()
 {
      String w_sifpart="";
      String w_redbr="";
      int petlja = 0;
      int brojac = -1;
      // With three rows ticked at 0 and 2, ins_data runs for rows 0 and 2, then reading row 3
      // throws and petlja becomes 1.
      while ( petlja == 0 )
      {
        brojac++;
        try
        {
            // Columns 2 and 1 are read by view index, so this assumes the vnames order; a
            // non-numeric partner code ends the walk early, skipping all later rows.
            w_sifpart = jt.getValueAt(brojac,2).toString().trim();
            w_redbr   = jt.getValueAt(brojac,1).toString().trim();

            if ( Integer.parseInt(w_sifpart) != 0    )
            {
                String pomvir = jt.getValueAt(brojac,0).toString().trim();
                // The cell holds the Boolean committed by the editor, whose text is "true" when
                // ticked.
                if (   pomvir.compareTo("true") == 0 )
                {
                  // A false result from ins_data is ignored, so a failed row does not stop the
                  // remaining rows.
                  ins_data( brojac ) ;
                  Fun.MyDebug("sifpart="+brojac);
                } // if oznacen
            } // if ( Integer.parseInt(w_sifpart) != 0 )
            else   petlja = 1;
        } // try
        catch ( Exception sqle )
        {
           petlja = 1;
        } // catch
      } // while

      return true;
 } // obradi_sve

  /**
   * Inserts one message for the given row index and returns true on success; on any failure it
   * prints the error and returns false without rethrowing.
   */
  private boolean ins_data( int brojac  )
  {
    String   w_vlasnik="";
    try
    {
      // Thirteen columns but twelve placeholders: datum_unosa is filled by the database with
      // current_date.
      PreparedStatement stmt = con1.prepareStatement(
      "insert into tkor_poruke (" +   
         "   vlasnik        "     + //  ? = koji dobiva
         " , id_poruka      "     + //  slijedeci broj id_poruke
         " , global         "     + //  ?
         " , poduzece       "     + //  ?
         " , oj             "     + //  ?
         " , kor_ime        "     + //  ?
         " , vazno          "     + //  ? 0, 1 ili 2 prema odabranom gumbu
         " , sender         "     + //  ?
         " , poruka         "     + //  ? -poruka 
         " , datum_unosa    "     + //  current_date
         " , datum_poc      "     + //  ?
         " , datum_kraj     "     + //  ?
         " , kor_send           ) " + //  ? korisnik koji salje
         "  values   ( ?,?,?,?,?,    ?,?,?,?,current_date,    ?,?,?      ) ");
      /***** vlasnik odabranog partnera *****/
      String  sql_read =  " select vlasnik  from b_partner_ser where      "
       +"      sifpart = ?"
       +" and   redbr = ?";
      PreparedStatement stmt_read = con1.prepareStatement(sql_read);
      // The entry is found again by the partner code and redbr taken from the table row.
      stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(brojac,2).toString().trim()));
      stmt_read.setInt(2, Integer.parseInt(jt.getValueAt(brojac,1).toString().trim()));
      ResultSet rs = stmt_read.executeQuery();
      // Only the first matching row is used; with no match vlasnik stays empty and the insert
      // still runs.
      if(rs.next())
      {
         w_vlasnik    = Fun.myGetString(rs,"vlasnik");
      }
      rs.close();
      stmt_read.close();



      stmt.setString( 1, w_vlasnik.trim() );                      //  vlasnik iz b_partner_ser
      // The id is computed just before the insert as the current maximum plus one.
      stmt.setInt   ( 2, idPoruke_slijedeci());                   //  id_poruka slijedeci broj
      // All remaining values come from the parent form's fields at the moment of the insert.
      stmt.setInt   ( 3, parent.w_global );                       //  global                  
      stmt.setInt   ( 4, Integer.parseInt(parent.w_poduzece.getText().trim())); //  poduzece
      stmt.setInt   ( 5, Integer.parseInt(parent.w_oj.getText().trim()));
      stmt.setString( 6, parent.w_kor_ime.getText().trim());

      // Importance is 0 when the first radio button is selected, 1 for the second, and 2
      // otherwise.
      int w_vazno = 0;
      if (parent.nv_button1.isSelected())         w_vazno = 0;
       else if (parent.nv_button2.isSelected())   w_vazno = 1;
             else                                 w_vazno = 2;
      stmt.setInt   ( 7, w_vazno );                     //  vazno  ?
      stmt.setString( 8, parent.w_sender.getText());    //  sender =  ?
      stmt.setString( 9, parent.w_poruka.getText().trim());    //  poruka =  ?

      try
      {
         // The date is formatted as dd-MM-yyyy, cut into day (0-2), month (3-5) and year (6
         // onward), and rejoined as yyyy-MM-dd because Date.valueOf accepts only that order.
         String ddd = Fun.FormatDate(parent.w_datum_poc.getDate(),"dd-MM-yyyy") ;
         String dday   = ddd.substring(0,2);
         String dmonth = ddd.substring(3,5);
         String dyear  = ddd.substring(6);
         String novi_datPo = dyear+"-"+dmonth+"-"+dday  ;
         stmt.setDate(10, Date.valueOf(novi_datPo));
      } // try
      catch ( Exception sqlf )
      {
          // A missing or unformattable start date aborts this row before anything is inserted.
          System.out.println(sqlf);
          return false;
      } // catch

      try
      {
         String ddd = Fun.FormatDate(parent.w_datum_kraj.getDate(),"dd-MM-yyyy") ;
         String dday   = ddd.substring(0,2);
         String dmonth = ddd.substring(3,5);
         String dyear  = ddd.substring(6);
         String novi_datKr = dyear+"-"+dmonth+"-"+dday  ;
         stmt.setDate(11, Date.valueOf(novi_datKr));
      } // try
      catch ( Exception sqlf )
      {
          System.out.println(sqlf);
          return false;
      } // catch

      // The sender is taken from the static operator field of Do11p01_1, not from w_operater.
      stmt.setString( 12, Do11p01_1.p_operater.trim());  //  kor_send korisnik koji salje

      Fun.MyDebug("ins===="+stmt.toString());

      stmt.executeUpdate();
      // Green confirmation per row; the add handler replaces it with red text after the whole
      // pass.
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      stmt.close();
      return true;
    }// try
    catch (Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     } // catch
  return false;
  } // ins_data



  /**
   * Returns the largest id_poruka plus one, for example 42 when the maximum is 41, or 0 if the
   * query fails.
   */
  private int  idPoruke_slijedeci()
  {
    int  w_slijedeci = 0 ;
    try
    {
        String sql = " select max(id_poruka) as max from tkor_poruke";

        Statement stmt_read = con1.createStatement();
        ResultSet rs        = stmt_read.executeQuery(sql);
        // An aggregate query always returns one row, so only the value read through Fun.myGetInt
        // varies.
        if(rs.next())
        {
           w_slijedeci    = Fun.myGetInt(rs,"max");
        }

        rs.close();
        stmt_read.close();
        return (w_slijedeci+1);
      }catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

   return 0 ;
  } // idPoruke_slijedeci


  /**
   * Its three parameters make this an ordinary static method rather than a JVM entry point;
   * callers pass the context strings, their connection and the parent form.
   */
  public static void main(String[] args, Connection con1, Do11p01_1  parent )
  {
      try
      {
        Do11p01_4 fr = new Do11p01_4(args, con1, parent);
        fr.setVisible(true);
      }
      catch (Exception  e)
      {
         e.printStackTrace();
         System.out.println("Error in main");
      }
   } // main
} // Do11p01_4
